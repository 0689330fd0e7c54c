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
import javax.swing.JFileChooser;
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
 * named by it) and otherwise presses the first button; a file chooser gets the next answer as the
 * chosen file.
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
		// on the Swing thread: disposed from here, a window's pending dispose can be dropped when
		// the shared owner frame disposes itself there, and the wait never ends
		try {
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows())
					window.dispose();
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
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

	/**
	 * The last message once an update of the panel has ended: after a successful write the panel
	 * waits for the nodes on a thread of its own, which shows the message and then refreshes the panel.
	 */
	public static String result(Class<?> panel) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end && (messages.isEmpty()
				|| messages.get(messages.size() - 1).startsWith("Enter current configuration password") || running(panel)))
			Thread.sleep(100);
		return messages.get(messages.size() - 1);
	}

	/** True while a thread runs code of the panel's listeners. */
	private static boolean running(Class<?> panel) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getClassName().startsWith(panel.getName() + "$"))
					return true;
		return false;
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
					JOptionPane pane = find(window, JOptionPane.class);
					JFileChooser chooser = find(window, JFileChooser.class);
					if (pane == null && chooser == null)
						continue;
					handled.put(window, true);
					String answer;
					synchronized (answers) {
						answer = answers.pollFirst();
					}
					Runnable act;
					if (chooser != null) {
						act = () -> {
							chooser.setSelectedFile(new File(answer));
							chooser.approveSelection();
						};
					} else {
						messages.add(String.valueOf(pane.getMessage()));
						act = press(pane, answer);
					}
					// acts again while the dialog stays up (it may not have been ready), and
					// forgets it once hidden: the same dialog object may be shown again later
					new Thread(() -> {
						try {
							while (window.isShowing()) {
								SwingUtilities.invokeAndWait(act);
								Thread.sleep(1000);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						handled.remove(window);
					}).start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** The first component of the given class under root (depth-first), or null. */
	@SuppressWarnings("unchecked")
	private static <T> T find(Container root, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				return (T) c;
			if (c instanceof Container) {
				T found = find((Container) c, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static Runnable press(JOptionPane pane, String answer) {
		List<JButton> buttons = new ArrayList<JButton>();
		collectButtons(pane, buttons);
		AbstractButton click = buttons.isEmpty() ? null : buttons.get(0);
		for (JButton button : buttons)
			if (answer != null && answer.equals(button.getText()))
				click = button;
		final AbstractButton target = click;
		final JTextField field = pane.getWantsInput() ? find(pane, JTextField.class) : null;
		return () -> {
			if (field != null && answer != null)
				field.setText(answer);
			if (target != null)
				target.doClick();
		};
	}

	private static void collectButtons(Container root, List<JButton> buttons) {
		for (Component c : root.getComponents()) {
			if (c instanceof JButton)
				buttons.add((JButton) c);
			if (c instanceof Container)
				collectButtons((Container) c, buttons);
		}
	}
}
