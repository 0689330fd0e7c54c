/*
 * Swing panel for viewing and changing a modem's NTP client settings and its system clock through
 * the GhnModem passed to the constructor. The constructor builds two titled sub-panels, NTP
 * Service above System Clock, each with its own Update button whose listener sends the
 * whitespace-stripped field values to the modem, reports the outcome in a dialog and, on success,
 * asks the modem to refresh all its info. refresh(GhnModem) goes the other way: it reads the
 * modem's NTP status, resync time, server address, clock string and time-zone offset into the
 * controls, showing "Not Available" where a getter returns null. The constructor fills no values,
 * so refresh must run once before the controls show modem data. Both listeners end by calling
 * refresh, which reloads the controls from the modem and replaces whatever the user typed.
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
import javax.swing.border.TitledBorder;

public class JPanelNTPConfig extends JPanel {

	/**
	 * Holds the NTP client controls; shares the outer GroupLayout with jpSystemClock, which sits
	 * directly below it.
	 */
	JPanel jpNTPService;
	private JLabel lblNtpClient;
	private JLabel lblResynchTime;
	private JLabel lblServerIpAddress;
	private JComboBox cbNtpClient;
	private JTextField jtfResynchTime;
	private JTextField jtfServerIpAddress;
	/**
	 * Placeholder shown in text fields, the current-time label and the NTP combo box whenever the
	 * modem returns null for a value.
	 */
	private String sNotAvailable = "Not Available";
	private JButton btnNtpUpdate;
	private String[] sIpConfigOptions = {"Fixed", "DHCP"};
	/**
	 * Holds the date, time and time-zone controls plus the clock Update button.
	 */
	JPanel jpSystemClock;
	
	private JTextField jtfYearValue;
	private JTextField jtfHourValue;
	private JTextField jtfMinutesValue;
	private JTextField jtfSecondsValue;
	private JComboBox comboBoxDayOfMonth;
	private JComboBox comboBoxMonth;
	private JLabel lblCurrentTimeValue;
	/**
	 * Order matters: the index of each name is the month number minus one, and refresh selects
	 * entries from this array by that index.
	 */
	private String[] sMonths = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	/**
	 * Index is day minus one, so refresh maps the modem's day "5" to index 4, which holds "5".
	 */
	private String[] sDaysOfMonth = {"1","2","3","4","5","6","7","8","9","10","11","12",
									 "13","14","15","16","17","18","19","20",
									 "21","22","23","24","25","26","27","28",
									 "29","30","31"};
	/**
	 * Index 12 is "GMT", so an entry's offset in minutes is (index - 12) * 60; for example index
	 * 14, "GMT+2", gives 120, and index 0, "GMT-12", gives -720.
	 */
	private String[] sTimeZoneOptions = {"GMT-12","GMT-11","GMT-10","GMT-9","GMT-8","GMT-7","GMT-6","GMT-5","GMT-4","GMT-3","GMT-2","GMT-1",
										 "GMT","GMT+1","GMT+2","GMT+3","GMT+4","GMT+5","GMT+6","GMT+7","GMT+8","GMT+9","GMT+10","GMT+11","GMT+12",
										 "GMT+13"};
	private JLabel lblTimeZone;
	private JComboBox comboBoxTimeZone;

	/**
	 * Create the panel.
	 */
	public JPanelNTPConfig(final GhnModem modem) {
		
		// Preferred size only; the outer GroupLayout below decides where the two sub-panels sit
		// inside it.
		setPreferredSize(new Dimension(900,700));
		
		jpNTPService = new JPanel();
		jpNTPService.setBorder(new TitledBorder(null, "NTP Service", TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12), Color.BLUE));
		
		jpSystemClock = new JPanel();
		jpSystemClock.setBorder(new TitledBorder(null, "System Clock", TitledBorder.LEADING, TitledBorder.TOP, new Font("Tahoma", Font.BOLD, 12), Color.BLUE));
		
		JLabel lblDayOfMonth = new JLabel("Day of the month");
		lblDayOfMonth.setName("lblDayOfMonth");
		lblDayOfMonth.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblMonth = new JLabel("Month");
		lblMonth.setName("lblMonth");
		lblMonth.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblYear = new JLabel("Year");
		lblYear.setName("lblYear");
		lblYear.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblCurrentTime = new JLabel("Current date and time:");
		lblCurrentTime.setName("lblCurrentTime");
		lblCurrentTime.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Keeps the text "New label" until refresh replaces it with the modem's clock string or
		// "Not Available".
		lblCurrentTimeValue = new JLabel("New label");
		lblCurrentTimeValue.setName("lblCurrentTimeValue");
		lblCurrentTimeValue.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Non-editable, so only the 31 listed day strings can be selected and sent.
		comboBoxDayOfMonth = new JComboBox(sDaysOfMonth);
		comboBoxDayOfMonth.setName("comboBoxDayOfMonth");
		
		comboBoxMonth = new JComboBox(sMonths);
		comboBoxMonth.setName("comboBoxMonth");
		
		// The tooltip matches the range the clock listener enforces: at least 1970 and below 2036.
		jtfYearValue = new JTextField();
		jtfYearValue.setToolTipText("From 1970 until 2035");
		jtfYearValue.setName("jtfYearValue");
		jtfYearValue.setColumns(10);
		
		JLabel lblTime = new JLabel("Time:");
		lblTime.setName("lblTime");
		lblTime.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblHour = new JLabel("Hour");
		lblHour.setName("lblHour");
		lblHour.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblMinutes = new JLabel("Minutes");
		lblMinutes.setName("lblMinutes");
		lblMinutes.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Hour, minute and second fields are not range-checked here; their stripped text goes to
		// the modem as typed.
		jtfHourValue = new JTextField();
		jtfHourValue.setToolTipText("");
		jtfHourValue.setName("jtfHourValue");
		jtfHourValue.setColumns(10);
		
		jtfMinutesValue = new JTextField();
		jtfMinutesValue.setToolTipText("");
		jtfMinutesValue.setName("jtfMinutesValue");
		jtfMinutesValue.setColumns(10);
		
		jtfSecondsValue = new JTextField();
		jtfSecondsValue.setToolTipText("");
		jtfSecondsValue.setName("jtfSecondsValue");
		jtfSecondsValue.setColumns(10);
		
		lblTimeZone = new JLabel("Time Zone");
		lblTimeZone.setName("lblTimeZone");
		lblTimeZone.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		comboBoxTimeZone = new JComboBox(sTimeZoneOptions);
		comboBoxTimeZone.setName("comboBoxTimeZone");
		
		JButton btnClockUpdate = new JButton("Update");
		// Sends the clock first and the time zone second, and the time zone is sent only if the
		// clock call returned 0.
		btnClockUpdate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Set on the event thread before the blocking modem calls; reset further down once
				// the dialog has been dismissed.
				JPanelNTPConfig.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				try{
					// The regex strips leading and trailing Unicode separator characters (class
					// \p{Z}), not just ASCII spaces; " 1969 " becomes 1969 and fails the lower
					// bound, while text that is not a number throws and lands in the catch below.
					if ((Integer.parseInt(jtfYearValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""))>=1970)&&
						(Integer.parseInt(jtfYearValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""))<2036)){
				    	// Builds a string in the form "Mon <month> <day> <h>:<m>:<s> <year>", with
				    	// the month name and day string taken straight from the combo boxes and
				    	// the rest from the stripped fields; a return of 0 means success.
				    	int errorCode = modem.setSytemClockTime("Mon"+" "+comboBoxMonth.getSelectedItem()+" "+
			                                        comboBoxDayOfMonth.getSelectedItem()+" "+jtfHourValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$","")+":"+
			                                        jtfMinutesValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$","")+":"+
			                                        jtfSecondsValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$","")+" "+jtfYearValue.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""));
				    	// Any nonzero code from either modem call produces the same generic error
				    	// dialog, so the dialog does not say which of the two calls failed.
				    	if (errorCode==0){
				    		// time zone offset in minutes, index 12 is GMT
				    		int errorCodeTimeZone = modem.setSytemTimeZone(Integer.toString((comboBoxTimeZone.getSelectedIndex()-12)*60));
				    		// refreshModemAllInfo runs only after both calls succeed and only
				    		// after the user closes the info dialog, because showMessageDialog
				    		// blocks.
				    		if (errorCodeTimeZone==0){
				    			JOptionPane.showMessageDialog(cbNtpClient, "System Clock Time successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
				    			modem.refreshModemAllInfo();
				    		}else{
		        				// Reached when the clock call succeeded but the time-zone call did
		        				// not, so the clock may already have changed.
		        				JOptionPane.showMessageDialog(cbNtpClient, "Error in System Clock Time update order","ERROR",JOptionPane.ERROR_MESSAGE);
		        			}
				    	}else{
				    		JOptionPane.showMessageDialog(cbNtpClient, "Error in System Clock Time update order","ERROR",JOptionPane.ERROR_MESSAGE);
				    	}
					}else{
		       			JOptionPane.showMessageDialog(cbNtpClient, "Error in year. Range from 1970 until 2035","ERROR",JOptionPane.ERROR_MESSAGE);
		       		}
				}catch (Exception e){
	       			// Catches any exception thrown in the try block, including ones from the modem
	       			// calls, and always shows the year-range message.
	       			JOptionPane.showMessageDialog(cbNtpClient, "Error in year. Range from 1970 until 2035","ERROR",JOptionPane.ERROR_MESSAGE);
				}
				// Runs on every path through the try, because the catch swallows exceptions
				// instead of rethrowing.
				JPanelNTPConfig.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				// Reloads every control from the modem whether or not the update worked,
				// discarding the user's unsaved edits.
				refresh(modem);
			}
		});
		btnClockUpdate.setName("btnClockUpdate");
		
		JLabel lblSeconds = new JLabel("Seconds");
		lblSeconds.setName("lblSeconds");
		lblSeconds.setFont(new Font("Tahoma", Font.BOLD, 11));
		// Horizontal layout: the time-zone row, then the date and time column beside the Update
		// button, then the current-time row; the trailing container gap of 160 can grow, so extra
		// width goes to the right.
		GroupLayout gl_jpSystemClock = new GroupLayout(jpSystemClock);
		gl_jpSystemClock.setHorizontalGroup(
			gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpSystemClock.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_jpSystemClock.createSequentialGroup()
							.addComponent(lblTimeZone, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(comboBoxTimeZone, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_jpSystemClock.createSequentialGroup()
							.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.TRAILING)
									.addComponent(lblMonth)
									.addComponent(lblDayOfMonth))
								.addGroup(gl_jpSystemClock.createSequentialGroup()
									.addComponent(lblTime, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
									.addGap(13)
									.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(lblHour, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jtfHourValue, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
										.addComponent(lblYear))))
							.addGap(18)
							.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_jpSystemClock.createSequentialGroup()
									.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.TRAILING, false)
										.addComponent(comboBoxDayOfMonth, Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(jtfYearValue, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
										.addComponent(comboBoxMonth, Alignment.LEADING, 0, 61, Short.MAX_VALUE))
									.addGap(87)
									.addComponent(btnClockUpdate, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_jpSystemClock.createSequentialGroup()
									.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
										.addComponent(lblMinutes, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
										.addComponent(jtfMinutesValue, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE))
									.addPreferredGap(ComponentPlacement.RELATED)
									.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
										.addComponent(jtfSecondsValue, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
										.addComponent(lblSeconds, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)))))
						.addGroup(gl_jpSystemClock.createSequentialGroup()
							.addComponent(lblCurrentTime, GroupLayout.PREFERRED_SIZE, 163, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(lblCurrentTimeValue, GroupLayout.PREFERRED_SIZE, 214, GroupLayout.PREFERRED_SIZE)))
					.addContainerGap(160, Short.MAX_VALUE))
		);
		// Vertical order: current time, day (with the Update button on its baseline), month, year,
		// the hour, minute and second labels, their fields, then the time zone.
		gl_jpSystemClock.setVerticalGroup(
			gl_jpSystemClock.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpSystemClock.createSequentialGroup()
					.addGap(9)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblCurrentTimeValue, GroupLayout.PREFERRED_SIZE, 13, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblCurrentTime))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblDayOfMonth)
						.addComponent(comboBoxDayOfMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnClockUpdate))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblMonth)
						.addComponent(comboBoxMonth, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(13)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblYear)
						.addComponent(jtfYearValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblHour)
						.addComponent(lblMinutes)
						.addComponent(lblSeconds))
					.addGap(5)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(jtfHourValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfMinutesValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblTime, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
						.addComponent(jtfSecondsValue, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(18)
					.addGroup(gl_jpSystemClock.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblTimeZone)
						.addComponent(comboBoxTimeZone, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(45, Short.MAX_VALUE))
		);
		// The layout must be installed on jpSystemClock itself, the container it was built for, or
		// GroupLayout rejects it.
		jpSystemClock.setLayout(gl_jpSystemClock);
		// Stacks jpNTPService above jpSystemClock; both are placed at leading alignment in one
		// parallel group, so they share a column and their widths line up.
		GroupLayout groupLayout = new GroupLayout(this);
		groupLayout.setHorizontalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(31)
					.addGroup(groupLayout.createParallelGroup(Alignment.TRAILING, false)
						.addComponent(jpSystemClock, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jpNTPService, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE))
					.addContainerGap(304, Short.MAX_VALUE))
		);
		// Fixed heights of 167 and 282 for the two sub-panels; the growable bottom gap of 204
		// takes up any extra height.
		groupLayout.setVerticalGroup(
			groupLayout.createParallelGroup(Alignment.LEADING)
				.addGroup(groupLayout.createSequentialGroup()
					.addGap(41)
					.addComponent(jpNTPService, GroupLayout.PREFERRED_SIZE, 167, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(jpSystemClock, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(204, Short.MAX_VALUE))
		);
		
		lblNtpClient = new JLabel("Enable NTP Client");
		lblNtpClient.setName("lblNtpClient");
		lblNtpClient.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblResynchTime = new JLabel("Resynchronization Time");
		lblResynchTime.setName("lblResynchTime");
		lblResynchTime.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		lblServerIpAddress = new JLabel("NTP server address");
		lblServerIpAddress.setName("lblServerIpAddress");
		lblServerIpAddress.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// Local array, so "YES" and "NO" are the only items until refresh appends "Not Available".
		String [] sNtpOptions = {"NO", "YES"};
		// Its selected item goes to setNtpClientAll as the status string, so the item texts are
		// exactly what the modem receives.
		cbNtpClient = new JComboBox(sNtpOptions);
		cbNtpClient.setName("cbNtpClient");
		
		jtfResynchTime = new JTextField();
		jtfResynchTime.setName("jtfResynchTime");
		jtfResynchTime.setColumns(10);
		
		jtfServerIpAddress = new JTextField();
		jtfServerIpAddress.setName("jtfServerIpAddress");
		jtfServerIpAddress.setColumns(10);
		
		btnNtpUpdate = new JButton("Update");
		btnNtpUpdate.setName("btnNtpUpdate");
		// One modem call sends status, resync time and server address together, so there is no
		// partial update from this panel.
		btnNtpUpdate.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				JPanelNTPConfig.this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// The cast holds because every item ever added to this combo box is a String.
				String sSelectedStatus = (String) cbNtpClient.getSelectedItem();
				// Only leading and trailing \p{Z} separators are removed; empty text, or "Not
				// Available" left behind by refresh, is passed on unchanged.
				int errorCode = modem.setNtpClientAll(sSelectedStatus, 
						jtfResynchTime.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""), 
						jtfServerIpAddress.getText().replaceAll("^[\\p{Z}]+|[\\p{Z}]+$",""));
				// As with the clock, 0 means success, and only then is the modem's full info
				// refreshed.
				if (errorCode==0){
	    			JOptionPane.showMessageDialog(cbNtpClient, "NTP Service successfully updated", "INFO", JOptionPane.INFORMATION_MESSAGE);
	    			modem.refreshModemAllInfo();
	    		}else{
	    			JOptionPane.showMessageDialog(cbNtpClient, "Error in NTP Service update order","ERROR",JOptionPane.ERROR_MESSAGE);
	    		}
				// Not in a finally block, so an exception from setNtpClientAll would skip both the
				// cursor reset and the refresh.
				JPanelNTPConfig.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				refresh(modem);
			}
		});
		
		// Unit label for the resync time field; it uses the same component name, "lblMinutes", as
		// the Minutes label in the clock panel.
		JLabel label = new JLabel("Minutes");
		label.setName("lblMinutes");
		label.setFont(new Font("Tahoma", Font.BOLD, 11));
		// Horizontal layout: three labels in one column, then the status and resync fields side by
		// side with the Update button and the unit label, and the server address field alone
		// below, 364 wide.
		GroupLayout gl_jpNTPService = new GroupLayout(jpNTPService);
		gl_jpNTPService.setHorizontalGroup(
			gl_jpNTPService.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_jpNTPService.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_jpNTPService.createParallelGroup(Alignment.LEADING)
						.addComponent(lblNtpClient)
						.addComponent(lblResynchTime)
						.addComponent(lblServerIpAddress))
					.addGap(18)
					.addGroup(gl_jpNTPService.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_jpNTPService.createSequentialGroup()
							.addGroup(gl_jpNTPService.createParallelGroup(Alignment.TRAILING, false)
								.addComponent(jtfResynchTime, Alignment.LEADING, 0, 0, Short.MAX_VALUE)
								.addComponent(cbNtpClient, Alignment.LEADING, 0, 73, Short.MAX_VALUE))
							.addGroup(gl_jpNTPService.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_jpNTPService.createSequentialGroup()
									.addGap(79)
									.addComponent(btnNtpUpdate, GroupLayout.PREFERRED_SIZE, 99, GroupLayout.PREFERRED_SIZE))
								.addGroup(gl_jpNTPService.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(label, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE))))
						.addComponent(jtfServerIpAddress, GroupLayout.PREFERRED_SIZE, 364, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(25, Short.MAX_VALUE))
		);
		// The status row puts the combo box and Update button on one baseline; the server address
		// row uses leading alignment rather than baseline.
		gl_jpNTPService.setVerticalGroup(
			gl_jpNTPService.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_jpNTPService.createSequentialGroup()
					.addGroup(gl_jpNTPService.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblNtpClient)
						.addComponent(cbNtpClient, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(btnNtpUpdate))
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_jpNTPService.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblResynchTime)
						.addComponent(jtfResynchTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(label))
					.addGap(18)
					.addGroup(gl_jpNTPService.createParallelGroup(Alignment.LEADING)
						.addComponent(lblServerIpAddress)
						.addComponent(jtfServerIpAddress, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(47, Short.MAX_VALUE))
		);
		jpNTPService.setLayout(gl_jpNTPService);
		setLayout(groupLayout);
	}
	
	/**
	 * Pulls each value from the modem getters into its control; it can be called repeatedly, and
	 * it does not send anything back to the modem.
	 */
	public void refresh(GhnModem modModem){

    	String sNtpClientStatus = modModem.getNtpClientStatus();
    	if (sNtpClientStatus!=null){
    		// Calls the getter a second time instead of reusing sNtpClientStatus; on a
    		// non-editable combo box only a value equal to a listed item changes the selection.
    		cbNtpClient.setSelectedItem(modModem.getNtpClientStatus());
    	}else{
    		// Removing before adding keeps a single "Not Available" entry however often refresh
    		// runs; the entry stays in the list after a later status arrives and can then be
    		// selected and sent.
    		cbNtpClient.removeItem(sNotAvailable);
    		cbNtpClient.addItem(sNotAvailable);
    	}

    	String sNtpResynchTime = modModem.getNtpResynchTime();
    	if (sNtpResynchTime!=null){
    		jtfResynchTime.setText(sNtpResynchTime);
    	}else{
    		jtfResynchTime.setText(sNotAvailable);
    	}

    	String sNtpServerIpAddress = modModem.getNtpServerIpAddress();
    	if (sNtpServerIpAddress!=null){
    		jtfServerIpAddress.setText(sNtpServerIpAddress);
    	}else{
    		jtfServerIpAddress.setText(sNotAvailable);
    	}
    	
    	
    	// The split below assumes this string has at least five space-separated tokens; fewer
    	// would throw an index exception out of refresh.
    	String sCurrentTimeValue = modModem.getSytemClockTime();
    	if (sCurrentTimeValue!=null){
    		lblCurrentTimeValue.setText(sCurrentTimeValue);
    		// expected form: "Day Mon DD HH:MM:SS YYYY"
    		String [] sDateTime = lblCurrentTimeValue.getText().split(" ");
    		// Token 3 is "HH:MM:SS", so sTime holds hour, minute and second as strings, copied
    		// unchanged into the three fields below.
    		String [] sTime = sDateTime[3].split(":");
    		// Each test uses contains, so a token such as "Mar" or "Mar," still selects index 2;
    		// at most one check matches a three-letter month token.
    		if (sDateTime[1].contains("Jan"))
    			comboBoxMonth.setSelectedItem(sMonths[0]);
    		if (sDateTime[1].contains("Feb"))
    			comboBoxMonth.setSelectedItem(sMonths[1]);
    		if (sDateTime[1].contains("Mar"))
    			comboBoxMonth.setSelectedItem(sMonths[2]);
    		if (sDateTime[1].contains("Apr"))
    			comboBoxMonth.setSelectedItem(sMonths[3]);
    		if (sDateTime[1].contains("May"))
    			comboBoxMonth.setSelectedItem(sMonths[4]);
    		if (sDateTime[1].contains("Jun"))
    			comboBoxMonth.setSelectedItem(sMonths[5]);
    		if (sDateTime[1].contains("Jul"))
    			comboBoxMonth.setSelectedItem(sMonths[6]);
    		if (sDateTime[1].contains("Aug"))
    			comboBoxMonth.setSelectedItem(sMonths[7]);
    		if (sDateTime[1].contains("Sep"))
    			comboBoxMonth.setSelectedItem(sMonths[8]);
    		if (sDateTime[1].contains("Oct"))
    			comboBoxMonth.setSelectedItem(sMonths[9]);
    		if (sDateTime[1].contains("Nov"))
    			comboBoxMonth.setSelectedItem(sMonths[10]);
    		if (sDateTime[1].contains("Dec"))
    			comboBoxMonth.setSelectedItem(sMonths[11]);
    		// Trims token 2, converts it to a day number and subtracts one to get the array index,
    		// for example "12" gives index 11, which holds "12"; a value outside 1 to 31 throws.
    		comboBoxDayOfMonth.setSelectedItem(sDaysOfMonth[Integer.parseInt(sDateTime[2].trim())-1]);
    		// Round-tripping through parseInt removes leading zeros, so "0099" is shown as "99".
    		jtfYearValue.setText(Integer.toString(Integer.parseInt(sDateTime[4])));
    		jtfHourValue.setText(sTime[0]);
    		jtfMinutesValue.setText(sTime[1]);
    		jtfSecondsValue.setText(sTime[2]);
    		// Integer division truncates toward zero: "-180" gives -3, plus 12 is index 9,
    		// "GMT-3"; "330" gives 5, "GMT+5". Offsets outside -720 to 780 give an index outside
    		// the array, and a null offset makes parseInt throw.
    		comboBoxTimeZone.setSelectedItem(sTimeZoneOptions[(Integer.parseInt(modModem.getSytemTimeZone())/60)+12]);
    	}else{
    		// Only the label shows the placeholder; the date, time and zone controls keep their
    		// previous values.
    		lblCurrentTimeValue.setText(sNotAvailable);
    	}
	}
}
