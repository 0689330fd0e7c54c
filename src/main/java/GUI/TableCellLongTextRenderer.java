package GUI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a long value whole in its cell, wrapped over as many lines as it needs.
 */
public class TableCellLongTextRenderer extends JTextArea implements TableCellRenderer {

	public TableCellLongTextRenderer() {
		setLineWrap(true);
		setWrapStyleWord(false);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setText(value == null ? "" : value.toString());
		setFont(table.getFont());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// the row grows to the height the wrapped text needs in this column's width
		setSize(table.getColumnModel().getColumn(column).getWidth(), Short.MAX_VALUE);
		int height = getPreferredSize().height;
		if (height > table.getRowHeight(row))
			table.setRowHeight(row, height);
		return this;
	}
}
