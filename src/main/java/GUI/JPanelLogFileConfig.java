/*
 * Shows a form for the modem's log-file settings and writes the edited values back to the modem.
 * The constructor builds the widgets and lays them out with a GroupLayout, and the Update button's
 * listener does the writing. The listener checks that three text fields are not blank, passes
 * seven values to GhnModem.setLogFile, reports the returned code in a dialog, and then calls
 * refresh. refresh copies the modem's current values back into every widget. The constructor never
 * calls refresh, so the fields stay empty until some caller invokes it with a modem.
 */
package GUI;

import Network.GhnModem;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Panel holding the log-file widgets; each widget is a field so that both the button listener and
 * refresh can read or overwrite it. The annotation suppresses all warnings, including those about
 * the raw JComboBox type.
 */
@SuppressWarnings("ALL")
public class JPanelLogFileConfig extends JPanel {

    private JLabel lblLogFile;

    private JTextField jtfServerInterval;
    private JTextField jftDataInterval;

    /**
     * Enable selector with the items "NO" and "YES"; its selected string is passed to setLogFile
     * as the first argument.
     */
    private JComboBox comboBox1;
    /**
     * Destination selector with the items "LOCAL" and "FTP"; its selected string is passed to
     * setLogFile as the last argument.
     */
    private JComboBox comboBox2;

    private JLabel lblUploadInterval;
    /**
     * Besides labelling the enable row, this label is the parent component for every dialog the
     * Update listener shows.
     */
    private JLabel lblLogFileStatus;
    private JButton buttonUpdate;
    private JTextField jtfFtpUrl;
    private JTextField jtfFtpLogin;
    private JTextField jtfFtpPw;
    private JLabel lblSeconds;
    private JLabel lblMinutes;
    private JLabel lblDestination;

    /**
     * The modem is final so the anonymous listener can capture it; every later write and refresh
     * goes to this same instance.
     */
    public JPanelLogFileConfig(final GhnModem modem) {

        this.setPreferredSize(new Dimension(900, 700));
        lblLogFile = new JLabel("Log File Configuration");
        lblLogFile.setName("lblLogFile");
        lblLogFile.setForeground(Color.BLUE);
        lblLogFile.setFont(new Font("Tahoma", Font.BOLD, 12));
        lblLogFile.setHorizontalAlignment(SwingConstants.LEFT);

        lblUploadInterval = new JLabel("Upload to Server Interval:");
        lblUploadInterval.setName("lblUploadInterval");
        lblUploadInterval.setFont(new Font("Tahoma", Font.BOLD, 11));

        jtfServerInterval = new JTextField();
        jtfServerInterval.setName("jtfServerInterval");

        jtfServerInterval.setColumns(20);

        JLabel lblDataCaptureInterval = new JLabel("Data Capture Interval:");
        lblDataCaptureInterval.setName("lblDataCaptureInterval");
        lblDataCaptureInterval.setFont(new Font("Tahoma", Font.BOLD, 11));

        jftDataInterval = new JTextField();
        jftDataInterval.setName("jftDataInterval");

        jftDataInterval.setColumns(20);

        // The combo box items are plain Strings, which is why the listener can cast
        // getSelectedItem() to String.
        String[] sLogFileEnable = { "NO", "YES" };
        String[] sLogFileDestination = { "LOCAL", "FTP" };

        comboBox1 = new JComboBox(sLogFileEnable);
        comboBox1.setName("comboBox1");

        comboBox2 = new JComboBox(sLogFileDestination);
        comboBox2.setName("comboBox2");

        lblLogFileStatus = new JLabel("Enable LOG FILE:");
        lblLogFileStatus.setName("lblLogFileStatus");
        lblLogFileStatus.setFont(new Font("Tahoma", Font.BOLD, 11));

        buttonUpdate = new JButton("Update");
        buttonUpdate.setName("buttonUpdate");
        // The listener runs on the Swing event thread, so the panel cannot respond to input until
        // setLogFile returns.
        buttonUpdate.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {

                // Each value is trimmed of leading and trailing Unicode separator characters
                // (\p{Z}, such as spaces and no-break spaces) before its length is tested. For
                // example, "  30 " becomes "30" and passes, while "   " becomes "" and fails. Tabs
                // are not in \p{Z}, so a tab-only value counts as filled. Only the server
                // interval, data interval and FTP URL are required; login and password may be
                // blank.
                if (jtfServerInterval.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", "").length() > 0
                    && jftDataInterval.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", "").length() > 0
                        && jtfFtpUrl.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", "").length() > 0) {

                    // The wait cursor is shown only on this panel and is reset after the dialog
                    // closes.
                    setCursor(Cursor
                            .getPredefinedCursor(Cursor.WAIT_CURSOR));
                    // The argument order does not follow the on-screen order: enable, data
                    // interval, URL, login, password, server interval, destination. A change to
                    // the setLogFile signature must keep this mapping in step. The intervals are
                    // sent as the trimmed text, with no numeric check here.
                    int errorCode = modem.setLogFile((String) comboBox1.getSelectedItem(),
                            jftDataInterval.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""), jtfFtpUrl.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""), jtfFtpLogin.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""), jtfFtpPw.getText().replaceAll("^[\\p{Z}]", ""), jtfServerInterval.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$", ""), (String) comboBox2.getSelectedItem());
                    // A return value of 0 is treated as success; any other code, negative or
                    // positive, gets the same generic error dialog, and the code itself is not
                    // shown.
                    if (errorCode == 0)
                        JOptionPane.showMessageDialog(lblLogFileStatus,
                                "Log File Configuration successfully updated",
                                "INFO", JOptionPane.INFORMATION_MESSAGE);
                    else
                        JOptionPane.showMessageDialog(lblLogFileStatus,
                                "Error in Log File update order", "ERROR",
                                JOptionPane.ERROR_MESSAGE);
                    setCursor(Cursor
                            .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    // Reloading from the modem after the write replaces the user's typed text with
                    // whatever the modem now reports. A value the modem did not store is therefore
                    // visible to the user straight away.
                    refresh(modem);
                } else{
                    // This branch is reached when any of the three required fields is blank after
                    // trimming; setLogFile is not called at all.
                    JOptionPane.showMessageDialog(lblLogFileStatus,
                            "Error in Log File update order. Values are not correct", "ERROR",
                            JOptionPane.ERROR_MESSAGE);
                    // The user's rejected edits are discarded here, because refresh overwrites
                    // every field with the modem's stored values.
                    refresh(modem);
            }}
        });
        // These widgets are created after the listener is registered. That order still works
        // because the listener reads the fields only when the button is clicked, and by then the
        // constructor has assigned them.
        JLabel lblFtpUrl = new JLabel("FTP Server URL:");
        lblFtpUrl.setName("lblFtpUrl");
        lblFtpUrl.setFont(new Font("Tahoma", Font.BOLD, 11));
        jtfFtpUrl = new JTextField();
        jtfFtpUrl.setName("jtfFtpUrl");
        jtfFtpUrl.setColumns(20);
        JLabel lblFtpServerLogin = new JLabel("FTP Server Login:");
        lblFtpServerLogin.setName("lblFtpServerLogin");
        lblFtpServerLogin.setFont(new Font("Tahoma", Font.BOLD, 11));
        jtfFtpLogin = new JTextField();
        jtfFtpLogin.setName("jtfFtpLogin");
        jtfFtpLogin.setColumns(20);
        JLabel lblFtpPw = new JLabel("FTP Server Password:");
        lblFtpPw.setName("lblFtpPw");
        lblFtpPw.setFont(new Font("Tahoma", Font.BOLD, 11));
        // The password is entered in an ordinary JTextField, so it is shown in plain text and
        // refresh writes the stored password into it.
        jtfFtpPw = new JTextField();
        jtfFtpPw.setName("jtfFtpPw");
        jtfFtpPw.setColumns(20);
        // The "seconds" unit label sits beside the data capture interval field, and the "minutes"
        // label beside the upload interval field. The units are not converted anywhere in this
        // panel.
        lblSeconds = new JLabel("seconds");
        lblSeconds.setName("lblSeconds");
        lblSeconds.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblMinutes = new JLabel("minutes");
        lblMinutes.setName("lblMinutes");
        lblMinutes.setFont(new Font("Tahoma", Font.BOLD, 11));
        lblDestination = new JLabel("Log File Destination:");
        lblDestination.setName("lblDestination");
        lblDestination.setFont(new Font("Tahoma", Font.BOLD, 11));

        // The layout is a column of labels on the left, 42 px from the edge, and a column of
        // inputs to their right. The 420 px trailing container gap leaves the right side of the
        // 900 px preferred width empty.
        GroupLayout groupLayout = new GroupLayout(this);
        // The Update button sits in the same trailing-aligned column as the data interval field
        // and the "seconds" label, so it lines up with their right edge. Vertically it sits on the
        // enable row.
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addGap(42)
                                .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                        .addGroup(groupLayout.createSequentialGroup()
                                                .addComponent(lblDestination, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                .addComponent(comboBox2, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(groupLayout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(lblLogFile, GroupLayout.PREFERRED_SIZE, 307, GroupLayout.PREFERRED_SIZE)
                                                .addGroup(groupLayout.createSequentialGroup()
                                                        .addComponent(lblLogFileStatus, GroupLayout.PREFERRED_SIZE, 124, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(comboBox1, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(groupLayout.createSequentialGroup()
                                                        .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(lblFtpUrl, GroupLayout.DEFAULT_SIZE, 115, Short.MAX_VALUE)
                                                                .addComponent(lblDataCaptureInterval, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                                                .addComponent(lblFtpServerLogin, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                                                .addComponent(lblFtpPw, GroupLayout.DEFAULT_SIZE, 153, Short.MAX_VALUE)
                                                                .addComponent(lblUploadInterval, GroupLayout.PREFERRED_SIZE, 175, GroupLayout.PREFERRED_SIZE))
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                                                        .addComponent(jtfFtpLogin, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(groupLayout.createParallelGroup(Alignment.LEADING)
                                                                                .addComponent(jtfFtpUrl, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)
                                                                                .addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
                                                                                        .addGroup(groupLayout.createSequentialGroup()
                                                                                                .addComponent(jtfServerInterval, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                                                                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                                                                                .addComponent(lblMinutes, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                                                                                        .addGroup(groupLayout.createSequentialGroup()
                                                                                                .addGroup(groupLayout.createParallelGroup(Alignment.TRAILING)
                                                                                                        .addComponent(buttonUpdate, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                                                                                                        .addGroup(groupLayout.createSequentialGroup()
                                                                                                                .addComponent(jftDataInterval, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)
                                                                                                                .addPreferredGap(ComponentPlacement.RELATED, 13, Short.MAX_VALUE)
                                                                                                                .addComponent(lblSeconds, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)))
                                                                                                .addPreferredGap(ComponentPlacement.RELATED)))))
                                                                .addComponent(jtfFtpPw, GroupLayout.PREFERRED_SIZE, 205, GroupLayout.PREFERRED_SIZE)))))
                                .addContainerGap(420, Short.MAX_VALUE))
        );
        // Rows from top to bottom: title, enable plus Update, data interval, FTP URL, login,
        // password, upload interval, destination. Each row uses baseline alignment so that label
        // text and input text line up. Fixed gaps of 9–30 px separate the rows, and a 394 px
        // flexible gap at the bottom absorbs the rest of the height.
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addGap(30)
                                .addComponent(lblLogFile)
                                .addGap(18)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblLogFileStatus)
                                        .addComponent(comboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(buttonUpdate))
                                .addGap(18)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblDataCaptureInterval)
                                        .addComponent(jftDataInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(lblSeconds))
                                .addGap(9)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblFtpUrl)
                                        .addComponent(jtfFtpUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblFtpServerLogin)
                                        .addComponent(jtfFtpLogin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblFtpPw)
                                        .addComponent(jtfFtpPw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(18)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblUploadInterval)
                                        .addComponent(lblMinutes)
                                        .addComponent(jtfServerInterval, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(26)
                                .addGroup(groupLayout.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblDestination)
                                        .addComponent(comboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(394, Short.MAX_VALUE))
        );

        // Installing the layout last works because GroupLayout adds the components itself when
        // they are placed in the groups above.
        setLayout(groupLayout);
    }
    /**
     * Copies each modem getter into its widget and returns nothing. It is called after every
     * Update click, on both the valid and the invalid path, and can also be called from outside to
     * load the form.
     */
    public void refresh(final GhnModem modem){

        // For these non-editable combo boxes, setSelectedItem leaves the current choice unchanged
        // if the value is not one of the listed strings. So the getter must return exactly "NO" or
        // "YES" (and "LOCAL" or "FTP" on the next line) for the display to follow the modem.
        comboBox1.setSelectedItem(modem.getLogFileStatus());
        comboBox2.setSelectedItem(modem.getLogFileDestination());
        // The getters return the interval text, which goes straight into the fields without
        // formatting. The server interval feeds the "minutes" row and the data interval feeds the
        // "seconds" row.
        jtfServerInterval.setText(modem.getLogFileFtpInterval());
        jftDataInterval.setText(modem.getLogFileDataInterval());
        jtfFtpUrl.setText(modem.getLogFileFtpUrl());
        jtfFtpLogin.setText(modem.getLogFileFtpLogin());
        jtfFtpPw.setText(modem.getLogFileFtpPw());
    }
}
