/*
 * Placeholder tree panel for when no network was found: a "My Computer" root with a single "No EoC
 * Network" child, set up like JPanelTree's tree but with no modem data and no popup menu.
 */
package GUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import main.mainWindowNoDetection;

public class JPanelTreeNoDetection extends JPanel implements ActionListener {

	JTree tree;

	JPopupMenu popup;
	
	public JPanelTreeNoDetection(mainWindowNoDetection inputFrame) {
		
		setPreferredSize(new Dimension(300, 373));
		setLayout(new BorderLayout(0, 0));
		

		// Create Nodes as space holders
		DefaultMutableTreeNode MyPC = new DefaultMutableTreeNode("My Computer");
		DefaultMutableTreeNode MyNetwork = new DefaultMutableTreeNode("No EoC Network");
		
		MyPC.add(MyNetwork);
		
		
		// Set tree
		tree = new JTree(MyPC);
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.setEditable(false);
		tree.setPreferredSize(new Dimension(100, 16));
		// Selection events go to inputFrame, so mainWindowNoDetection must implement
		// TreeSelectionListener.
		tree.addTreeSelectionListener(inputFrame);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.expandRow(1);
		// Uses the same component name as JPanelTree's tree, so code that looks the tree up by
		// name finds either one.
		tree.setName("TreeNetwork");

		// Set scroll pane
		JScrollPane treeView = new JScrollPane(tree);
		treeView.setPreferredSize(new Dimension(100, 324));
		add(treeView, BorderLayout.CENTER);

		
	}

	public JTree getTree() {
		return this.tree;
	}
	
	/**
	 * Returns the selected node's label, or null when nothing is selected; here that can only be
	 * the root or the placeholder node.
	 */
	public String getSelectedTreeItem() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.tree.getLastSelectedPathComponent();
		if (node == null)
			// Nothing is selected.
			return null;
		Object nodeInfo = node.getUserObject();
		return nodeInfo.toString();
	}

	public void actionPerformed(ActionEvent event) {
	}
}
