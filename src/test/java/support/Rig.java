package support;

import adapter.Adapter;
import adapter.AdapterStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import main.InitApp;
import main.mainWindow;

/**
 * Test rig: the adapter stand-in started in this JVM on a free port with the jpcap stand-in pointed
 * at it, the program started as InitApp joins it, and a watcher that answers JOptionPane dialogs:
 * it records each message, types the next queued answer into an input dialog (or presses the button
 * named by it) and otherwise presses the first button.
 */
public class Rig {

	public static AdapterStandIn standIn;
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	private static final LinkedList<String> answers = new LinkedList<String>();
	private static final Map<Window, Boolean> handled = Collections.synchronizedMap(new IdentityHashMap<Window, Boolean>());
	private static Thread watcher;

	public static void start() throws Exception {
		stop();
		standIn = new AdapterStandIn(0, new File("stubs/adapter"));
		System.setProperty("jpcap.hub", "127.0.0.1:" + standIn.getPort());
		messages.clear();
		synchronized (answers) {
			answers.clear();
		}
		if (watcher == null) {
			watcher = new Thread(Rig::watch, "dialog watcher");
			watcher.setDaemon(true);
			watcher.start();
		}
	}

	public static void stop() {
		if (standIn != null)
			standIn.stop();
		standIn = null;
		for (Window window : Window.getWindows())
			window.dispose();
	}

	public static Adapter adapter(String name) {
		return standIn.adapters.get(name);
	}

	/** Starts the program as InitApp does, without the splash. */
	public static mainWindow startProgram() {
		InitApp.frame = new mainWindow();
		InitApp.frame.createMainWindow();
		return InitApp.frame;
	}

	/** Queues answers for the next dialogs: text for an input dialog, or a button's label. */
	public static void answer(String... texts) {
		synchronized (answers) {
			Collections.addAll(answers, texts);
		}
	}

	/** Waits until a dialog whose message contains part has been shown, and returns that message. */
	public static String waitMessage(String part, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			synchronized (messages) {
				for (String message : messages)
					if (message.contains(part))
						return message;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message containing \"" + part + "\"; messages: " + messages);
	}

	/** The component with the given name under root (breadth-first), or null. */
	@SuppressWarnings("unchecked")
	public static <T extends Component> T find(Container root, String name) {
		LinkedList<Component> queue = new LinkedList<Component>();
		queue.add(root);
		while (!queue.isEmpty()) {
			Component c = queue.removeFirst();
			if (name.equals(c.getName()))
				return (T) c;
			if (c instanceof Container)
				Collections.addAll(queue, ((Container) c).getComponents());
		}
		return null;
	}

	/** Selects the first tree row whose text contains part, as a click on it would. */
	public static void select(String part) {
		JTree tree = find(mainWindow.jfFrame, "TreeNetwork");
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			if (path.getLastPathComponent().toString().contains(part)) {
				tree.setSelectionPath(path);
				return;
			}
		}
		throw new AssertionError("no tree item " + part);
	}

	private static void watch() {
		while (true) {
			try {
				Thread.sleep(100);
				for (Window window : Window.getWindows()) {
					if (!(window instanceof JDialog) || !window.isShowing() || handled.containsKey(window))
						continue;
					JOptionPane pane = optionPane(window);
					if (pane == null)
						continue;
					handled.put(window, true);
					messages.add(String.valueOf(pane.getMessage()));
					String answer;
					synchronized (answers) {
						answer = answers.pollFirst();
					}
					press(window, pane, answer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static JOptionPane optionPane(Container root) {
		for (Component c : root.getComponents()) {
			if (c instanceof JOptionPane)
				return (JOptionPane) c;
			if (c instanceof Container) {
				JOptionPane pane = optionPane((Container) c);
				if (pane != null)
					return pane;
			}
		}
		return null;
	}

	private static void press(Window window, JOptionPane pane, String answer) throws Exception {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		collectButtons(pane, buttons);
		AbstractButton target = buttons.isEmpty() ? null : buttons.get(0);
		for (AbstractButton button : buttons)
			if (answer != null && answer.equals(button.getText()))
				target = button;
		final AbstractButton click = target;
		final JTextField field = pane.getWantsInput() ? textField(pane) : null;
		SwingUtilities.invokeAndWait(() -> {
			if (field != null && answer != null)
				field.setText(answer);
			if (click != null)
				click.doClick();
		});
		// a dialog may be shown again later (same window object): forget it once it is hidden
		new Thread(() -> {
			while (window.isShowing()) {
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
			handled.remove(window);
		}).start();
	}

	private static void collectButtons(Container root, List<AbstractButton> buttons) {
		for (Component c : root.getComponents()) {
			if (c instanceof JButton)
				buttons.add((JButton) c);
			if (c instanceof Container)
				collectButtons((Container) c, buttons);
		}
	}

	private static JTextField textField(Container root) {
		for (Component c : root.getComponents()) {
			if (c instanceof JTextField)
				return (JTextField) c;
			if (c instanceof Container) {
				JTextField field = textField((Container) c);
				if (field != null)
					return field;
			}
		}
		return null;
	}
}
