/*
 * Sends one measurement request over UDP and collects the reply datagrams into a MeasResponse.
 * getMeas sends the request with sendPacket, then calls receivePacket in a loop, wrapping each
 * datagram in a MeasResponsePacket until one is short enough to be the last or a receive fails.
 * sendPacket and receivePacket report failure through the shared rxError field, which getMeas reads
 * right after each call: a failed send ends getMeas at once with error -1.
 */
package MelnoLin;

import DralaTra.MeasRequest;
import DralaTra.MeasResponse;
import DralaTra.MeasResponsePacket;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public class MeasClient {
	
	private DatagramSocket clientSocket;
	private int rxError = 0 ;
	
	public MeasClient() {
		super();
		try {
			clientSocket = new DatagramSocket();
			// A 500 ms receive timeout keeps getMeas from blocking forever when replies stop; the
			// timeout shows up as rxError -2.
			clientSocket.setSoTimeout(500);		
		} catch (SocketException e) {
			
		}
	}
	
	
	public void sendPacket(InetAddress ModemIPAddress, byte[] sendData) {
		DatagramPacket sendPacket =	new DatagramPacket(sendData, sendData.length, ModemIPAddress, 40004);
		rxError = 0;
		try {
			clientSocket.send(sendPacket);
		} catch (IOException e) {
			rxError = -1;
		}
	}	
	
	public byte[] receivePacket() {
		// Always returns the whole 1472-byte buffer whatever the datagram length, so getMeas
		// judges size from the header's payload length field instead.
		byte[] receiveData = new byte[1472];
		DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
		rxError = 0;
		try {
			clientSocket.receive(receivePacket);
		} catch (SocketTimeoutException e) {
			rxError = -2;
			
		} catch (IOException e) {
			rxError = -1;
			
		}
		return receivePacket.getData(); 
	}	

	public void closeSocket() {
		clientSocket.close();
	}
	
	public MeasResponse getMeas(InetAddress ModemIPAddress, MeasRequest measRequest) {
		byte[] sendData = measRequest.getPayload();
		byte[] packetMeas = new byte[1472];
		MeasResponse measResponse = new MeasResponse();
		boolean isLast = false;		
		
		sendPacket(ModemIPAddress, sendData);		
		measResponse.setErrorMeas(rxError);
		while (!isLast && rxError == 0) {
			packetMeas = receivePacket();
			if (rxError != 0) {
				measResponse.setErrorMeas(rxError);
				break;
			}
			MeasResponsePacket measResponsePacket = new MeasResponsePacket(packetMeas);
			measResponse.addMeasPacket(measResponsePacket);
			// A packet shorter than the maximum datagram size ends the measurement
			if (measResponsePacket.getSQNum() == 1) {				
				// The first packet has 28 + 40 = 68 header bytes: a payload length of 1404 fills
				// 1472 exactly and more packets follow, while 500 gives 568 and ends the loop.
				if ((68 + measResponsePacket.getPayloadLength()) < 1472) {					
					isLast = true;
				}
			}
			else {				
				// Later packets carry only the 28-byte header, so 1444 payload bytes make a full
				// datagram.
				if ((28 + measResponsePacket.getPayloadLength()) < 1472) {					
					isLast = true;
				}
			}
		}	
		return measResponse;
	}

}
