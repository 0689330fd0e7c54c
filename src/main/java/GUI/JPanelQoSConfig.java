/*
 * Builds the QoS page for one modem as five titled sections made by a small grid builder: general
 * settings, two packet-detector rules, eight classifier rules, eight classifier priorities and
 * eight 802.1p priorities. Each update button trims and checks the fields of its section, calls
 * the matching modem setter only when the values pass, reports the outcome in one dialog and then
 * rereads the page through refresh. refresh hides every section when the modem reports no QoS, and
 * otherwise fills each section from the modem's getters, taking rule and priority values token by
 * token. ruleRows and prioRows fill the field arrays during construction, before refresh or any
 * handler can read them.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout.ParallelGroup;
import javax.swing.GroupLayout.SequentialGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.TitledBorder;

public class JPanelQoSConfig extends JPanel {

	/**
	 * Item list shared by every yes/no combo; index 0 is NO, so new combos start on NO.
	 */
	private static String[] sYesNo = {"NO", "YES"};
	/**
	 * Column titles of the rule grids, also used as the middle part of rule field names, for
	 * example jtfDetectorPattern2.
	 */
	private static String[] sRuleFields = {"Offset", "Bitmask", "Pattern", "Enable"};
	private JComboBox cbQoSEnable;
	private JTextField jtfFrameType;
	private JTextField jtfDefaultPrio;
	/**
	 * [rule][0..2] holds the offset, bitmask and pattern fields of each of the two detector rules;
	 * the enable combo of each rule sits at the same index in cbDetector.
	 */
	private JTextField[][] jtfDetector = new JTextField[2][3];
	private JComboBox[] cbDetector = new JComboBox[2];
	/**
	 * Same shape as the detector arrays, for eight classifier rules.
	 */
	private JTextField[][] jtfClassifier = new JTextField[8][3];
	private JComboBox[] cbClassifier = new JComboBox[8];
	/**
	 * Eight priority slots; the entries stay null until prioRows fills them.
	 */
	private JTextField[] jtfClassifierPrios = new JTextField[8];
	private JComboBox cb8021p;
	private JTextField[] jtf8021pPrios = new JTextField[8];

	/**
	 * Create the panel.
	 */
	public JPanelQoSConfig(final GhnModem modem) {
		setPreferredSize(new Dimension(900, 700));

		cbQoSEnable = combo("cbQoSEnable");
		jtfFrameType = field("jtfFrameType", 6);
		jtfDefaultPrio = field("jtfDefaultPrio", 2);
		cb8021p = combo("cb8021p");
		JButton btnQoSUpdate = button("btnQoSUpdate");
		btnQoSUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Only the default priority is checked; the frame type is sent as typed, minus one
				// leading space separator.
				String sDefaultPrio = jtfDefaultPrio.getText().replaceAll("^[\\p{Z}]", "");
				boolean bValid = isInteger.check(sDefaultPrio);
				// The && chain short-circuits: with an invalid priority no setter runs. Otherwise
				// the setters run in the order enable, frame type, priority, 802.1p, and the chain
				// stops at the first nonzero code.
				report("QoS Configuration", bValid, bValid && modem.setQoSEnable((String) cbQoSEnable.getSelectedItem()) == 0
						&& modem.setQoSFrameType(jtfFrameType.getText().replaceAll("^[\\p{Z}]", "")) == 0 && modem.setQoSDefaultPrio(sDefaultPrio) == 0
						&& modem.setQoS8021p((String) cb8021p.getSelectedItem()) == 0);
				refresh(modem);
			}
		});

		JButton btnDetectorUpdate = button("btnDetectorUpdate");
		btnDetectorUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// v holds 8 values, four per detector rule; rules returns null before any setter
				// call if a rule fails its checks.
				String[] v = rules(jtfDetector, cbDetector);
				report("Packet Detector", v != null, v != null && modem.setQoSPacketDetector(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]) == 0);
				refresh(modem);
			}
		});

		JButton btnClassifierUpdate = button("btnClassifierUpdate");
		btnClassifierUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String[] v = rules(jtfClassifier, cbClassifier);
				// 32 values: rule i fills indexes 4i to 4i+3, so rule 3's pattern is v[10].
				report("Classifier Rules", v != null, v != null && modem.setQoSClassifierRule(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7],
						v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23],
						v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31]) == 0);
				refresh(modem);
			}
		});

		JButton btnClassifierPriosUpdate = button("btnClassifierPriosUpdate");
		btnClassifierPriosUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String[] v = prios(jtfClassifierPrios);
				report("Classifier Priorities", v != null, v != null && modem.setQoSClassifierPrios(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]) == 0);
				refresh(modem);
			}
		});

		JButton btn8021pUpdate = button("btn8021pUpdate");
		btn8021pUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String[] v = prios(jtf8021pPrios);
				report("802.1p Priorities", v != null, v != null && modem.set8021pClassifierPrios(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7]) == 0);
				refresh(modem);
			}
		});

		// Each inner array is one grid row with a caption and then a control; section stacks the
		// rows and puts the update button under them.
		JPanel jpQoS = section("QoS Configuration", new Component[][] {
				{label("Enable QoS", "lblQoSEnable"), cbQoSEnable},
				{label("Frame type", "lblFrameType"), jtfFrameType},
				{label("Default priority", "lblDefaultPrio"), jtfDefaultPrio},
				{label("Enable 802.1p", "lbl8021p"), cb8021p}}, btnQoSUpdate);
		JPanel jpDetector = section("Packet Detector", ruleRows("Detector", jtfDetector, cbDetector), btnDetectorUpdate);
		JPanel jpClassifier = section("Classifier Rules", ruleRows("Classifier", jtfClassifier, cbClassifier), btnClassifierUpdate);
		// Classifier priority headers count from 1 to 8, and 802.1p headers from 0 to 7.
		JPanel jpClassifierPrios = section("Classifier Priorities", prioRows("Classifier", 1, jtfClassifierPrios), btnClassifierPriosUpdate);
		JPanel jp8021p = section("802.1p Priorities", prioRows("8021p", 0, jtf8021pPrios), btn8021pUpdate);

		GroupLayout groupLayout = new GroupLayout(this);
		// The four left sections share one column as wide as the widest of them, because the group
		// is not resizable and each section stretches to Short.MAX_VALUE; the classifier section
		// stands to the right at its preferred size.
		groupLayout.setHorizontalGroup(
			groupLayout.createSequentialGroup()
				.addGap(27)
				.addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
					.addComponent(jpQoS, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jpDetector, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jpClassifierPrios, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jp8021p, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(jpClassifier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		// Both columns start 20 px from the top; the left one stacks its four sections with
		// related gaps.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(20)
					.addComponent(jpQoS, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jpDetector, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jpClassifierPrios, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jp8021p, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(20)
					.addComponent(jpClassifier, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);
		setLayout(groupLayout);
	}

	public void refresh(GhnModem modModem) {
		// getComponents returns only the five section panels, so hiding them hides the whole page;
		// when QoS is absent the fields are not reread.
		boolean bPresent = modModem.getQoSpresence();
		for (Component c : getComponents())
			c.setVisible(bPresent);
		if (bPresent) {
			// The combos are not editable, so a value other than NO or YES leaves their selection
			// unchanged.
			cbQoSEnable.setSelectedItem(modModem.getQoSEnabled());
			jtfFrameType.setText(modModem.getQoSFrameType());
			jtfDefaultPrio.setText(modModem.getQoSDefaultPrio());
			cb8021p.setSelectedItem(modModem.get8021pEnabled());
			// Each tokenizer must hold at least four tokens per rule (8 for the detector, 32 for
			// the classifier) and eight per priority list, or nextToken throws
			// NoSuchElementException.
			showRules(modModem.getQoSPacketDetector(), jtfDetector, cbDetector);
			showRules(modModem.getQoSClassifierRule(), jtfClassifier, cbClassifier);
			showPrios(modModem.getQoSClassifierPrios(), jtfClassifierPrios);
			showPrios(modModem.get8021pClassifierPrios(), jtf8021pPrios);
		}
	}

	/**
	 * bValid false means no setter was called; otherwise bDone tells whether every setter called
	 * returned 0. The panel is the dialog's parent.
	 */
	private void report(String sWhat, boolean bValid, boolean bDone) {
		if (!bValid)
			JOptionPane.showMessageDialog(this, "Error in " + sWhat + " update order. Values are not correct", "ERROR", JOptionPane.ERROR_MESSAGE);
		else if (bDone)
			JOptionPane.showMessageDialog(this, sWhat + " successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
		else
			JOptionPane.showMessageDialog(this, "Error in " + sWhat + " update order", "ERROR", JOptionPane.ERROR_MESSAGE);
	}

	/** Offset, bitmask, pattern and enable of every rule in the setter's order; null when an offset is no number or a bitmask or pattern is empty. */
	private static String[] rules(JTextField[][] jtfRules, JComboBox[] cbRules) {
		// Four slots per rule, in the order the setters take them.
		String[] sValues = new String[4 * cbRules.length];
		for (int i = 0; i < cbRules.length; i++) {
			for (int j = 0; j < 3; j++)
				sValues[4 * i + j] = jtfRules[i][j].getText().replaceAll("^[\\p{Z}]", "");
			sValues[4 * i + 3] = (String) cbRules[i].getSelectedItem();
			// Checked after the rule's values are stored; the first failing rule ends the scan
			// with null, so later rules are not read.
			if (!isInteger.check(sValues[4 * i]) || sValues[4 * i + 1].length() == 0 || sValues[4 * i + 2].length() == 0)
				return null;
		}
		return sValues;
	}

	/** The priorities in slot order; null when one is no number. */
	private static String[] prios(JTextField[] jtfPrios) {
		String[] sValues = new String[jtfPrios.length];
		for (int i = 0; i < jtfPrios.length; i++) {
			sValues[i] = jtfPrios[i].getText().replaceAll("^[\\p{Z}]", "");
			// Returns null at the first slot that isInteger.check rejects; the values read so far
			// are dropped with the array.
			if (!isInteger.check(sValues[i]))
				return null;
		}
		return sValues;
	}

	private static void showRules(StringTokenizer stkRules, JTextField[][] jtfRules, JComboBox[] cbRules) {
		// Takes tokens in offset, bitmask, pattern, enable order, the same layout that rules
		// produces.
		for (int i = 0; i < cbRules.length; i++) {
			for (int j = 0; j < 3; j++)
				jtfRules[i][j].setText(stkRules.nextToken());
			cbRules[i].setSelectedItem(stkRules.nextToken());
		}
	}

	private static void showPrios(StringTokenizer stkPrios, JTextField[] jtfPrios) {
		// Fills exactly as many fields as the array holds, one token each; any further tokens are
		// left unread.
		for (int i = 0; i < jtfPrios.length; i++)
			jtfPrios[i].setText(stkPrios.nextToken());
	}

	/** Creates the controls of every rule; the rows are a header, then one rule a row. */
	private static Component[][] ruleRows(String sName, JTextField[][] jtfRules, JComboBox[] cbRules) {
		// One header row plus one row per rule, five cells each; the header's first cell stays
		// null, so the column of rule captions has no heading.
		Component[][] rows = new Component[cbRules.length + 1][];
		rows[0] = new Component[5];
		for (int j = 0; j < 4; j++)
			rows[0][j + 1] = label(sRuleFields[j], "lbl" + sName + sRuleFields[j]);
		for (int i = 0; i < cbRules.length; i++) {
			rows[i + 1] = new Component[5];
			rows[i + 1][0] = label("Rule " + (i + 1), "lbl" + sName + "Rule" + (i + 1));
			for (int j = 0; j < 3; j++)
				rows[i + 1][j + 1] = jtfRules[i][j] = field("jtf" + sName + sRuleFields[j] + (i + 1), 4);
			rows[i + 1][4] = cbRules[i] = combo("cb" + sName + "Enable" + (i + 1));
		}
		return rows;
	}

	/** Creates the eight priority fields; the rows are a header numbered from iFirst, then the fields. */
	private static Component[][] prioRows(String sName, int iFirst, JTextField[] jtfPrios) {
		// Two rows of nine cells, with the header's first cell null above the Priority caption.
		// The loop always makes eight fields, so jtfPrios needs at least eight slots.
		Component[][] rows = {new Component[9], new Component[9]};
		rows[1][0] = label("Priority", "lbl" + sName + "Priority");
		for (int i = 0; i < 8; i++) {
			// Header text is iFirst + i, so iFirst 0 gives 0 to 7, while the component names
			// always count from 1 to 8.
			rows[0][i + 1] = label(Integer.toString(iFirst + i), "lbl" + sName + "Prio" + (i + 1));
			rows[1][i + 1] = jtfPrios[i] = field("jtf" + sName + "Prio" + (i + 1), 2);
		}
		return rows;
	}

	/** A section with a blue title: rows of controls laid out as a grid (null leaves a cell empty), its update button under them. */
	static JPanel section(String sTitle, Component[][] rows, JButton btnUpdate) {
		JPanel jpSection = new JPanel();
		jpSection.setBorder(new TitledBorder(null, sTitle, TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12), Color.BLUE));
		GroupLayout gl_jpSection = new GroupLayout(jpSection);
		gl_jpSection.setAutoCreateGaps(true);
		gl_jpSection.setAutoCreateContainerGaps(true);
		// The column count is the length of the longest row, so shorter rows leave their
		// right-hand cells empty.
		int iColumns = 0;
		for (Component[] row : rows)
			iColumns = Math.max(iColumns, row.length);
		SequentialGroup columns = gl_jpSection.createSequentialGroup();
		for (int i = 0; i < iColumns; i++) {
			ParallelGroup column = gl_jpSection.createParallelGroup(Alignment.LEADING);
			// Each column is a parallel group of the cells at that index across all rows; null
			// cells are skipped.
			for (Component[] row : rows)
				if (i < row.length && row[i] != null)
					column.addComponent(row[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);
			columns.addGroup(column);
		}
		SequentialGroup lines = gl_jpSection.createSequentialGroup();
		for (Component[] row : rows) {
			// Each row is a baseline-aligned group, and rows stack from top to bottom in array
			// order.
			ParallelGroup line = gl_jpSection.createParallelGroup(Alignment.BASELINE);
			for (Component cell : row)
				if (cell != null)
					line.addComponent(cell);
			lines.addGroup(line);
		}
		// TRAILING puts the button at the right edge of the grid, and vertically it follows the
		// last row. For a prioRows grid this gives 9 columns, 2 rows, then the button.
		gl_jpSection.setHorizontalGroup(gl_jpSection.createParallelGroup(Alignment.TRAILING).addGroup(columns).addComponent(btnUpdate));
		gl_jpSection.setVerticalGroup(lines.addComponent(btnUpdate));
		jpSection.setLayout(gl_jpSection);
		return jpSection;
	}

	static JLabel label(String sText, String sName) {
		JLabel lbl = new JLabel(sText);
		lbl.setName(sName);
		lbl.setFont(new Font("Tahoma", Font.BOLD, 11));
		return lbl;
	}

	static JTextField field(String sName, int iColumns) {
		JTextField jtf = new JTextField();
		jtf.setName(sName);
		jtf.setColumns(iColumns);
		return jtf;
	}

	static JComboBox combo(String sName) {
		JComboBox cb = new JComboBox(sYesNo);
		cb.setName(sName);
		return cb;
	}

	static JButton button(String sName) {
		JButton btn = new JButton("Update");
		btn.setName(sName);
		return btn;
	}
}
