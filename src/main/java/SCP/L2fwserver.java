package SCP;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.GZIPInputStream;

import jpcap.JpcapCaptor;
import jpcap.JpcapSender;
import jpcap.NetworkInterface;
import jpcap.packet.EthernetPacket;
import jpcap.packet.Packet;

import org.apache.commons.io.IOUtils;

public class L2fwserver { 

	private  NetworkInterface[] devices;
	private  byte[] frame_header = {(byte)0xAA,(byte)0xAA,0x3,0x0,0x13,(byte)0x9D,0xB}; 
	private  byte[] padding_long = new byte[26];
	private  byte[] padding_short = new byte[2];
	private  byte[] padding_zero = new byte[32];
	String response = "INIT";
	long lTotalTrxFrames = 0;
	long lCurrentTrxFrames = 0;
	private byte[] entry_point = new byte[4];
	private int[][] chunk_table = null;

	private final byte PKT_SUBTYPE_INVITATION = (byte)0x00;                        // REC
	private final byte PKT_SUBTYPE_START_FRAME = (byte)0x01;                       // Trans+Rec
	private final byte PKT_SUBTYPE_CLIENT_READY = (byte)0x02;                      // REC
	private final byte PKT_SUBTYPE_DATA_FRAME = (byte)0x03;                        // Trans
	private final byte PKT_SUBTYPE_DATA_ACK = (byte)0x04;                          // REC
	private final byte PKT_SUBTYPE_END_TX = (byte)0x05;                            // Trans 
	private final byte PKT_SUBTYPE_ERROR_FRAME = (byte)0x06;                       // Trans
	private final byte PKT_SUBTYPE_END_TX_OK = (byte)0x07;                         // REC
	private final byte PKT_SUBTYPE_END_TX_K0 = (byte)0x08;                         // REC
	private final byte PKT_SUBTYPE_ERROR_ACK = (byte)0x09;                         // REC
	private final byte PKT_SUBTYPE_REQUEST_RESET = (byte)0x0A;                     // REC
	private final byte PKT_SUBTYPE_REQUEST_RESET_ACK = (byte)0x0B;                 // Trans
	private final byte PKT_SUBTYPE_CONFIRM_RESET = (byte)0x0C;                     // REC
	private final byte PKT_SUBTYPE_CONFIRM_RESET_ACK = (byte)0x0D;                 // Trans
	private final byte PKT_SUBTYPE_NEW_CHUNK = (byte)0x0E;                         //Trans
	private final byte PKT_SUBTYPE_NEW_CHUNK_ACK = (byte)0x0F;                     //REC 
	private final byte PKT_SUBTYPE_ENTRY_POINT = (byte)0x10;                       //Trans
	private final byte PKT_SUBTYPE_ENTRY_POINT_ACK = (byte)0x11;                   //REC	                
	private final byte PKT_SUBTYPE_UNDEFINED = (byte)0xFF; 

	private byte[] magic_word = {(byte)0xAA,(byte)0x55,(byte)0xAA,(byte)0x55};
	private Timer upgradeTimer = new Timer();

	private volatile boolean transmission_blocked = false;

	//
	//***************************************
	//  IMPLEMENTATION
	//***************************************


	public Thread receptionProcessThread;

	public void l2fwserverStart(int index, byte[] plc_addr,File file, File file2, int frame_type){
		startrxtxProcessThread(index,file,file2, plc_addr,frame_type);
	}

	public void l2fwserverStop(){
		Thread thread = receptionProcessThread;
		if (thread != null){
			thread.interrupt();
		}
	}

	// Opens a captor on the given interface that only accepts frames coming from the PLC
	public JpcapCaptor setcaptorFWserver(String mac_plc,int index) {
             JpcapCaptor captor = null;
		try {
        
                   
            String osName = System.getProperty("os.name");
            if(osName.contains("Windows")){
                captor = JpcapCaptor.openDevice(devices[index],65535,false,-1);
            } else {
                 captor = JpcapCaptor.openDevice(devices[index],65535,false,10); 	
            }
			/*
			 * Filter to get only messages coming from the PLC
			 */
			captor.setFilter("not stp and not arp and ether src " + mac_plc , true);

		} catch(IOException e) {
			e.printStackTrace();
			captor = null;
		}
		return captor;
	}

	public void txrxProcess(int index,File file, File file2, byte[] plc_addr, JpcapCaptor captor, int frame_type) throws IOException {

		int seq = 1;
		int framelen = 0;
		byte[] data;
		boolean lastfileslice = false;
		Packet rxpacket = new Packet();
		int datalen = 0;
       int time_upgrade = 1200000;
		/*
		 * Set max frame length to be sent
		 */

		if (frame_type == 1){
			/* 
			 * Antenna: 1024 bytes / pdu
			 */
			framelen = 1024;
		} else if (frame_type == 2){
			/* 
			 * Loader: 208 bytes / pdu; 50 s upgrade timeout
			 */
			framelen = 208;
            time_upgrade = 50000;
		} else if (frame_type == 3){
			/* 
			 * Antenna: 1024 bytes / pdu; 30 s upgrade timeout
			 */
			framelen = 1024;
            time_upgrade = 30000;
		} 


		long flength = file.length();
		long txNum = flength/framelen;


		/*
		 * Detect if the last frame is <framelen> or not
		 */
		if(flength%framelen !=0){
			txNum++;
			lastfileslice = true;
		}

		if (framelen>flength){
			framelen = (int)flength;
		}

		data = new byte[framelen];
		byte[] fileInbytes = new byte[(int)flength]; 
		try{
			FileInputStream fis = new FileInputStream(file);
			fis.read(fileInbytes);
			fis.close();
		} catch(IOException e){
			writeResponse("ERROR reading file");
			txNum = -1;
		}

		//Only in loaders
		byte[] fileInbytesAux = null;
		int chunk_number = 0;
		byte[] file2Inbytes = null;
		if (frame_type == 2){
			/*
			 * Add the hw_conf table at the end of the loader,
			 * each loader has its specific hw configuration table  
			 */
			fileInbytesAux = generate_loader(fileInbytes, file2);
			if (fileInbytesAux!=null){
				flength = fileInbytesAux.length;
				txNum = flength/framelen;
				lastfileslice = false;

				/*
				 * Detect if the last frame is <framelen> or not
				 */
				if(flength%framelen !=0){
					txNum++;
					lastfileslice = true;
				}
				/*
				 * Get Chunk_table in array form. Each of the columns has: segment_size, segment destination address, compressed flag, offset to file
				 */
				get_chunk_table(file2);
				file2Inbytes = generate_decompressed_fw(file2);
			} else {
				writeResponse("ERROR it is not a correct firmware file");
				txNum = -1;
			}
		}

		lTotalTrxFrames = txNum;

		JpcapSender sender = null;
		try{

			sender = JpcapSender.openDevice(devices[index]);
		} catch(IOException e){
			writeResponse("ERROR opening computer interface");
			txNum = -1;
			e.printStackTrace();
		}
		if (captor == null){
			writeResponse("ERROR opening computer interface");
			txNum = -1;
		}

		int next_pos_in_file2Inbytes_to_send = 0;
		try{
		while(txNum >= 0 && !transmission_blocked && !Thread.currentThread().isInterrupted()){
            	rxpacket = captor.getPacket();
                           
				if (rxpacket != null){
					if (rxpacket.data.length >= 8){

					    if (rxpacket.data[0] == frame_header[0] &&
					    	rxpacket.data[1] == frame_header[1] &&
					    	rxpacket.data[2] == frame_header[2] &&
					    	rxpacket.data[3] == frame_header[3] &&
					    	rxpacket.data[4] == frame_header[4] &&
					    	rxpacket.data[5] == frame_header[5] &&
					    	rxpacket.data[6] == frame_header[6] ){

					    	/* 
					        * Negociation process with the PLC requesting feedback from the PLC
					    	 */

					    	switch(rxpacket.data[7]){
					    	case PKT_SUBTYPE_INVITATION:

					    		upgradeTimer.schedule(new Timeout(), time_upgrade);
					    		transmitSOTPacket(sender, index, plc_addr, frame_type);
					    		break;
					    	case PKT_SUBTYPE_CLIENT_READY:

					    		if (frame_type == 1){
					    			/*
					    			 * Get frame for antenna
					    			 */
					    			System.arraycopy(fileInbytes, 0, data, 0, data.length);
					    			transmitDataPacket(sender, index, plc_addr, data,seq, frame_type);
					    			txNum--;
					    			seq++;
					    		} else if (frame_type == 2){
					    			/*
					    			 * Get frame for loader
					    			 */
					    			System.arraycopy(fileInbytesAux, 0, data, 0, data.length);
					    			transmitDataPacket(sender, index, plc_addr, data,seq, frame_type);
					    			txNum--;
					    			seq++;
					    		} else if(frame_type == 4){
					    			/*
					    			 * Set new segment, data must not be send
					    			 */
                                   transmitNewChunkPacket(sender, index, plc_addr, frame_type, chunk_number);
                                }
					    		break;
					    	case PKT_SUBTYPE_DATA_ACK:
							// Send new data packet or send EOT packet
					    		if (txNum != 0){
					    			datalen = framelen;

					    			/*
					    			 * Last pdu adjusting
					    			 */
					    			if (lastfileslice && txNum==1){
					    				datalen = (int) (flength % framelen);

					    			}

					    			data = new byte[datalen];
					    			if (frame_type == 1){
					    				System.arraycopy(fileInbytes, (seq-1)*framelen, data, 0, data.length);	
					    			} else if (frame_type == 2){                           
					    				System.arraycopy(fileInbytesAux, (seq-1)*framelen, data, 0, data.length);	
					    			} else if(frame_type == 4){
					    				System.arraycopy(file2Inbytes, next_pos_in_file2Inbytes_to_send, data, 0, data.length);	
					    			    next_pos_in_file2Inbytes_to_send += data.length;
					    			}
					    			transmitDataPacket(sender, index, plc_addr, data,seq, frame_type);
					    			txNum--;
					    			seq++;
                                  } else {
                                    if(frame_type == 4){
                                        while (chunk_number < chunk_table.length && chunk_table[chunk_number][0] == 0){
                                            chunk_number +=1;
                                        }
                                        if (chunk_number < chunk_table.length){

                                            flength = chunk_table[chunk_number][0];

                                            //Looking for a chunk whose size is not 0
                                            while (flength == 0){
                                                chunk_number +=1;
                                                flength = chunk_table[chunk_number][0];
                                            }

                                            framelen = 1024;
                                            txNum = flength/framelen;
                                            lastfileslice = false;

                                            /*
                                             * Detect if the last frame is <framelen> or not
                                             */
                                            if(flength%framelen !=0){
                                                txNum++;
                                                lastfileslice = true;
                                            }

                                            /*
                                             * Last pdu adjusting
                                             */
                                            if (txNum > 1){
                                                datalen = framelen;
                                                
                                            } else {
                                              
                                                datalen = (int) flength;
                                               
                                            }

                                            data = new byte[datalen];
                                            transmitNewChunkPacket(sender, index, plc_addr, frame_type, chunk_number);
                                        } else {
                                            transmitEntryPointPacket(sender, index, plc_addr);
                                        }
                                       
                                    }else {
					    				transmitEOTPacket(sender, index, plc_addr, frame_type);
					    			}
					    		}
					    		break;
					    	case PKT_SUBTYPE_END_TX_OK:
                                   if (frame_type != 2){
					    		txNum--;
					    		writeResponse("SUCCESSFUL - UPGRADE OK");
                                   }else{
                                    //Loader
                                    /*
                                     * Change frame_type to send segments
                                     */
                                    frame_type = 4;

                                    /*
                                     * Send first segment
                                     */

                                    flength = chunk_table[0][0];
                                    framelen = 1024;
                                    data = new byte[(int) Math.min(flength, framelen)];

                                    txNum = flength/framelen;
                                    lastfileslice = false;

                                    /*
                                     * Detect if the last frame is <framelen> or not
                                     */
                                    if(flength%framelen !=0){
                                        txNum++;
                                        lastfileslice = true;
                                    }

                                    seq = 1;
                                    lTotalTrxFrames = txNum;

                                }
                                break;
					    	case PKT_SUBTYPE_END_TX_K0:
					    		txNum--;
					    		writeResponse("ERROR in file or writing in Flash");
					    		break;
					    	case PKT_SUBTYPE_ERROR_ACK:
					    		txNum--;
					    		writeResponse("ERROR errorACK received");
					    		break;
					    		
					    		//Received a _NEW_CHUNK_ACK
					    	case PKT_SUBTYPE_NEW_CHUNK_ACK:
					    		/*
					    		 * Send first data packet of a segment
					    		 */
                                 System.arraycopy(file2Inbytes, next_pos_in_file2Inbytes_to_send, data, 0, data.length);
					    		transmitDataPacket(sender, index, plc_addr, data,seq, frame_type);
					    		next_pos_in_file2Inbytes_to_send += data.length;
					    		chunk_number+=1;
								txNum--;
								seq++;
								break;
								
								//Received a  PKT_SUBTYPE_ENTRY_POINT_ACK
					         case PKT_SUBTYPE_ENTRY_POINT_ACK:
					        	    transmitEOTPacket(sender, index, plc_addr, frame_type);
					        	    frame_type = 1;
					        	    
					        	    break;
					        	     
					    	default: //Received something uknown
					    		transmitErrorPacket(sender, index, plc_addr);
								writeResponse("ERROR in upgrade");
								break;
					    	}
					    }
					}
				}
				lCurrentTrxFrames = lTotalTrxFrames - txNum;
		}

		if (transmission_blocked){
			if (frame_type == 4){
				writeResponse("ERROR in upgrade - reboot adapter and try again");
			}else {
				writeResponse("ERROR in upgrade - try again");
			}
		}


		} finally{
			upgradeTimer.cancel();
			upgradeTimer = new Timer();
			if (captor != null){
				captor.close();
			}
			if (sender != null){
				sender.close();
			}

			receptionProcessThread = null;
		}
	}

	class Timeout extends TimerTask { 
		@Override
		public void run(){
			transmission_blocked = true;
			upgradeTimer.cancel();
		}
	}

	public long readTotalFrames(){
		return lTotalTrxFrames;
	}

	public long readCurrentFrames(){
		return lCurrentTrxFrames;
	}

	public boolean magic_word_check(File file){
		byte[] magic = new byte[4];
		long flength = file.length();
		byte[] fileInbytes = new byte[(int)flength]; 
		boolean correct_file = false;
		try{
			FileInputStream fis = new FileInputStream(file);
			fis.read(fileInbytes);
			fis.close();
		} catch(IOException e){
		}
		if (fileInbytes.length>72){
			System.arraycopy(fileInbytes, 68, magic, 0, 4);
			if (magic[0] == magic_word[0] &&
					magic[1] == magic_word[1] &&
					magic[2] == magic_word[2] &&
					magic[3] == magic_word[3]){
				correct_file = true;
			} 
		}
		return correct_file;
	}

	public void get_chunk_table(File file2){
		byte[] size = new byte[4];
		byte[] dest = new byte[4];
		int src_offset = 80;
		int[][] chunk_table_aux = new int[(int)(file2.length() / 12) + 1][4]; // each chunk takes at least 12 bytes of the file
		int chunk_count = 0;

		long flength = file2.length();
		byte[] fwInBytes = new byte[(int)flength]; 
		try{
			FileInputStream fis = new FileInputStream(file2);
			fis.read(fwInBytes);
			fis.close();
		} catch(IOException e){
			writeResponse("ERROR reading file");
		}

		System.arraycopy(fwInBytes, src_offset, size, 0, 4);
		System.arraycopy(fwInBytes, src_offset + 4, dest, 0, 4);
		int chunk_size = ((((size[3] & 0x7F)) * 256*256*256 +
				((size[2] & 0xFF)) * 256*256 + 
				((size[1] & 0xFF)) * 256 + 
				((size[0] & 0xFF)) - 2) * 4);
		int dest_offset = (dest[3] & 0xFF) * 256*256*256 +
				(dest[2] & 0xFF) * 256*256 + 
				(dest[1] & 0xFF) * 256 + 
				(dest[0] & 0xFF);

		int is_compressed = size[3] & 0x80;

		chunk_table_aux[chunk_count][0] = chunk_size;
		chunk_table_aux[chunk_count][1] = dest_offset;
		chunk_table_aux[chunk_count][2] = is_compressed;
		chunk_table_aux[chunk_count][3] = src_offset + 8;
		src_offset = src_offset + chunk_size + 8;

		while (chunk_size > 0){
			System.arraycopy(fwInBytes, src_offset, size, 0, 4);
			System.arraycopy(fwInBytes, src_offset + 4, dest, 0, 4);
			is_compressed = size[3] & 0x80;
			chunk_size = ((((size[3] & 0x7F)) * 256*256*256 +
					((size[2] & 0xFF)) * 256*256 + 
					((size[1] & 0xFF)) * 256 + 
					((size[0] & 0xFF)) - 2) * 4);
			dest_offset = (dest[3] & 0xFF) * 256*256*256 +
					(dest[2] & 0xFF) * 256*256 + 
					(dest[1] & 0xFF) * 256 + 
					(dest[0] & 0xFF);
			chunk_count = chunk_count + 1;
			chunk_table_aux[chunk_count][0] = chunk_size;
			chunk_table_aux[chunk_count][1] = dest_offset;
			chunk_table_aux[chunk_count][2] = is_compressed;
			chunk_table_aux[chunk_count][3] = src_offset + 8;
			src_offset = src_offset + chunk_size + 8;
		}

		// Get entry point
		System.arraycopy(fwInBytes, src_offset + 4, entry_point, 0, 4);

		// chunk_table_aux is zero filled and it's necessary to returning an array without padding
		chunk_table = new int[chunk_count][4];
		for(int i= 0; i < chunk_count;i++ ){
			chunk_table[i][0] = chunk_table_aux[i][0];
			chunk_table[i][1] = chunk_table_aux[i][1];
			chunk_table[i][2] = chunk_table_aux[i][2];
			chunk_table[i][3] = chunk_table_aux[i][3];
		}


	}

	public byte[] generate_decompressed_fw(File file2){
		long flength = file2.length();
		byte[] fwInBytes = new byte[(int)flength]; 
		try{
			FileInputStream fis = new FileInputStream(file2);
			fis.read(fwInBytes);
			fis.close();
		} catch(IOException e){
			writeResponse("ERROR reading file");
		}
		ByteArrayOutputStream outfw = new ByteArrayOutputStream();
		int offset = 0;

		for(int i = 0; i < chunk_table.length; i++){
			byte[] aux = new byte[chunk_table[i][0]];
			byte[] fwInBytesdecompressed = null;
			
			if(chunk_table[i][2] == 0) {
				//Decompress chunk
				System.arraycopy(fwInBytes, chunk_table[i][3], aux, 0, aux.length);
				fwInBytesdecompressed = new byte[decompress(aux).length];
				System.arraycopy(decompress(aux), 0, fwInBytesdecompressed, 0, decompress(aux).length);
 
			} else {
				fwInBytesdecompressed = new byte[aux.length];
				System.arraycopy(fwInBytes, chunk_table[i][3], aux, 0, aux.length);
				System.arraycopy(aux, 0, fwInBytesdecompressed, 0, aux.length);
				
			}

			if (fwInBytesdecompressed.length > 0){
				outfw.write(fwInBytesdecompressed,0,fwInBytesdecompressed.length);
				chunk_table[i][0] = fwInBytesdecompressed.length;
				chunk_table[i][2] = 1;
				chunk_table[i][3] = offset;
				offset = offset + fwInBytesdecompressed.length;
			} else {
				chunk_table[i][0] = 0;
				chunk_table[i][2] = 1;
				chunk_table[i][3] = offset;
			}
			
		}   
		return outfw.toByteArray();
	}

	public byte[] decompress(byte[] contentBytes) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			IOUtils.copy(new GZIPInputStream(new ByteArrayInputStream(contentBytes)), out);
		} catch(IOException e) {
			throw new RuntimeException(e);
		}
		return out.toByteArray();
	}

	public byte[] generate_loader(byte[] fileInbytes, File file2){
		byte[] hwConfOff = new byte[4];
		byte[] hwConfSize = new byte[4];
		byte[] magic = new byte[4];

		long flength = file2.length();
		byte[] fwInBytes = new byte[(int)flength]; 
		byte[] newLoaderInBytes;
		try{
			FileInputStream fis = new FileInputStream(file2);
			fis.read(fwInBytes);
			fis.close();
		} catch(IOException e){
			writeResponse("ERROR reading file");
		}
		if (fwInBytes.length<=72){
			newLoaderInBytes = null;     		//Too short to be a firmware file
		} else { 
			System.arraycopy(fwInBytes, 68, magic, 0, 4);
			if (magic[0] == magic_word[0] &&
					magic[1] == magic_word[1] &&
					magic[2] == magic_word[2] &&
					magic[3] == magic_word[3]){
				hwConfOff = decode_fwfile_header(fwInBytes, 12);
				hwConfSize = decode_fwfile_header(fwInBytes, 13);
				int hwTableOffset = (hwConfOff[3] & 0xFF)*256*256*256 + (hwConfOff[2] & 0xFF)*256*256 + (hwConfOff[1] & 0xFF)*256 + (hwConfOff[0] & 0xFF);
				int hwTableSize = (hwConfSize[3] & 0xFF)*256*256*256 + (hwConfSize[2] & 0xFF)*256*256 + (hwConfSize[1] & 0xFF)*256 + (hwConfSize[0] & 0xFF);
				if (hwTableSize>0){
					byte[] hwTable = new byte[hwTableSize];
					System.arraycopy(fwInBytes, hwTableOffset, hwTable, 0, hwTableSize);
					newLoaderInBytes = new byte[fileInbytes.length + 32 + hwTableSize];
					System.arraycopy(fileInbytes, 0, newLoaderInBytes, 0, fileInbytes.length);
					System.arraycopy(padding_zero, 0, newLoaderInBytes, fileInbytes.length, 32);
					System.arraycopy(hwTable, 0, newLoaderInBytes, fileInbytes.length + 32, hwTable.length);
				} else {  
				newLoaderInBytes = new byte[fileInbytes.length + 32];
				System.arraycopy(fileInbytes, 0, newLoaderInBytes, 0, fileInbytes.length);
				System.arraycopy(padding_zero, 0, newLoaderInBytes, fileInbytes.length, 32);
				}
			} else {
				newLoaderInBytes = null;     		//Magic word not found  	
			}
		}
		return newLoaderInBytes;
	}

	// Each header field is a 4-byte word at offset 4 * header_field
	public byte[] decode_fwfile_header(byte[] filebytes, int header_field) {
		byte[] hfield = new byte[4];

		switch (header_field)
		{
		case 0:
			System.arraycopy(filebytes, 0, hfield, 0, 4);
			break;
		case 1:
			System.arraycopy(filebytes, 4, hfield, 0, 4);
			break;
		case 2:
			System.arraycopy(filebytes, 8, hfield, 0, 4);
			break;
		case 3:
			System.arraycopy(filebytes, 12, hfield, 0, 4);
			break;
		case 4:
			System.arraycopy(filebytes, 16, hfield, 0, 4);
			break;
		case 5:
			System.arraycopy(filebytes, 20, hfield, 0, 4);
			break;
		case 6:
			System.arraycopy(filebytes, 24, hfield, 0, 4);
			break;
		case 7:
			System.arraycopy(filebytes, 28, hfield, 0, 4);
			break;
		case 8:
			System.arraycopy(filebytes, 32, hfield, 0, 4);
			break;
		case 9:
			System.arraycopy(filebytes, 36, hfield, 0, 4);
			break;
		case 10:
			System.arraycopy(filebytes, 40, hfield, 0, 4);
			break;
		case 11:
			System.arraycopy(filebytes, 44, hfield, 0, 4);
			break;
		case 12:
			// HW Conf Table Offset
			System.arraycopy(filebytes, 48, hfield, 0, 4);
			break;
		case 13:
			// HW Conf Table Size
			System.arraycopy(filebytes, 52, hfield, 0, 4);
			break;
		case 14:
			System.arraycopy(filebytes, 56, hfield, 0, 4);
			break;
		case 15:
			System.arraycopy(filebytes, 60, hfield, 0, 4);
			break;
		case 16:
			System.arraycopy(filebytes, 64, hfield, 0, 4);
			break;
		default:
			hfield = null;
			break;
		}
		return hfield;
	}

	public void writeResponse(String aux){
		response = response.concat(aux);
	}

	public String readResponse(){
		return response;
	}

	public void initResponse(){
		response = "INIT";
	}


	public void transmitDataPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr, byte[] data, int seq, int frame_type){
		Packet sendPack = new Packet();

		byte[] subtype = {PKT_SUBTYPE_DATA_FRAME};
        int len = 0;
        byte[] dlength = new byte[2];
        /*
		 * Data is sent in form of:
		 *
		 * Antenna: Header (7 bytes) + Subtype (1 byte) + Seq (2 bytes) + Data length (2 bytes)
		 * + padding (26 bytes) + Data 
		 *  
		 */
		if (frame_type==1){
			len = 1024;
			dlength[0] = (byte)(0x00); dlength[1] = (byte)(0x04);
		} else if (frame_type==2){ 

			/*
			 * Loader: Header (7 bytes) + Subtype (1 byte) + Seq (2 bytes) + Data length (2 bytes)
			 * + padding (2 bytes) + Data
			 *  
			 */
			len = 184;
			dlength[0] = (byte)(0xD0); dlength[1] = (byte)(0x0);
		} else if (frame_type == 4){
			/*
			 * Segment: Header (7 bytes) + Subtype (1 byte) + Seq (2 bytes) + Data length (2 bytes)
			 * + padding (26 bytes) + Data
			 */
			if (data.length == 1024){
				len = 1024;
				dlength[0] = (byte)(0x00); dlength[1] = (byte)(0x04);
			} else {
				len = data.length;
				dlength[0] = (byte)(len % 256); dlength[1] = (byte)(len / 256);
			}
		}

		byte[] payload = new byte[len + 38];
		byte[] sequence = new byte[2];
		sequence[0] = (byte)(seq%256); sequence[1] = (byte)(seq/256);   

		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);
		System.arraycopy(sequence, 0, payload, frame_header.length + 1, 2);
		System.arraycopy(dlength, 0, payload, frame_header.length + 3, 2);
		if (frame_type!=2){
			System.arraycopy(padding_long, 0, payload, frame_header.length+5, 26);
			System.arraycopy(data, 0, payload, frame_header.length+31, data.length);
		} else {
			System.arraycopy(padding_short, 0, payload, frame_header.length + 5, 2);
			System.arraycopy(data, 0, payload, frame_header.length + 7, data.length);  
		}

		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();
		
		if (frame_type==1){
			if (data.length == 1024){
				ethpack.frametype = 1062;				
			}else {
			ethpack.frametype = (short)(len+38);
			}
		}else if(frame_type==2){
			ethpack.frametype = 222;
		}else if (frame_type==4){
			if (data.length == 1024){
				ethpack.frametype = 1062;				
			}else {
			ethpack.frametype = (short)(len+38);
			}
		}
		
		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);
	}   


	public void transmitSOTPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr, int frame_type){
		Packet sendPack = new Packet();
		byte[] subtype = {PKT_SUBTYPE_START_FRAME};
		byte[] payload = null;
		byte[] dlength = new byte[2];
		/*
		 * SOT is sent in form of Header (7 bytes) + Subtype (1 byte) + Padding (2 bytes) + Data length
		 * (2 bytes) + zero padding; antenna SOT is only Header + Subtype
		 *  
		 */
		if (frame_type == 1){
			payload = new byte[8];
		} else if (frame_type==2){
			payload = new byte[222];
			dlength[0] = (byte)(0xD0); dlength[1] = (byte)(0x0);
		} else if (frame_type==4){
			payload = new byte[1062];
			dlength[0] = (byte)(0x00); dlength[1] = (byte)(0x04);
		} 
		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);
		if (frame_type != 1){
			System.arraycopy(padding_short, 0, payload, frame_header.length + 1, 2);
			System.arraycopy(dlength, 0, payload, frame_header.length + 3, 2);
		}

		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();
		if (frame_type == 1){
			ethpack.frametype = 8;
		} else if (frame_type ==2){
			ethpack.frametype = 222;
		} else if (frame_type == 4){
			ethpack.frametype = 1062;
		}
		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);
	}    

	public void transmitEOTPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr, int frame_type){
		Packet sendPack = new Packet();
		byte[] subtype = {PKT_SUBTYPE_END_TX};
		byte[] payload = null;
		byte[] dlength = new byte[2];
		/*
		 * EOT is sent in form of Header (7 bytes) + Subtype (1 byte) + Padding (2 bytes) + Data length (2 bytes)
		 * + zero padding; antenna EOT is only Header + Subtype
		 *  
		 */
		if (frame_type == 1){
			payload = new byte[8];
		} else if (frame_type==2){
			payload = new byte[222];
			dlength[0] = (byte)(0xD0); dlength[1] = (byte)(0x0);
		} else if (frame_type==4){
			payload = new byte[1062];
			dlength[0] = (byte)(0x00); dlength[1] = (byte)(0x04);
		} 
		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);
		if (frame_type != 1){
			System.arraycopy(padding_short, 0, payload, frame_header.length + 1, 2);
			System.arraycopy(dlength, 0, payload, frame_header.length + 3, 2);
		}
		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();
		if (frame_type == 1){
			ethpack.frametype = 8;
		} else if (frame_type ==2){
			ethpack.frametype = 222;
		} else if (frame_type == 4){
			ethpack.frametype = 1062;
		}
		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);

	}

	public void transmitNewChunkPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr, int frame_type, int chunk_number){
		Packet sendPack = new Packet();
		byte[] subtype = {PKT_SUBTYPE_NEW_CHUNK};
		byte[] payload = new byte[46];
		byte[] dlength = new byte[2];
		dlength[0] = (byte)(0x04); dlength[1] = (byte)(0x00);
		byte[] dest_offset_aux = new byte[4];
		byte[] dest_offset = new byte [4];
		
		ByteBuffer buf = ByteBuffer.wrap(dest_offset_aux);
		buf.putInt(chunk_table[chunk_number][1]);
		
		// Destination address is sent in little endian order
		dest_offset[0] = dest_offset_aux[3];
		dest_offset[1] = dest_offset_aux[2];
		dest_offset[2] = dest_offset_aux[1];
		dest_offset[3] = dest_offset_aux[0];

		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 1, 2);
		System.arraycopy(dlength, 0, payload, frame_header.length + 3, 2);
		System.arraycopy(padding_long, 0, payload, frame_header.length + 5, 26);
		System.arraycopy(dest_offset, 0, payload, frame_header.length + 31, 4);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 35, 2);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 37, 2);

		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();

		ethpack.frametype = 42;

		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;   

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);

	}

	public void transmitEntryPointPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr){
		Packet sendPack = new Packet();
		byte[] subtype = {PKT_SUBTYPE_ENTRY_POINT};
		byte[] payload = new byte[46];
		byte[] dlength = new byte[2];
		dlength[0] = (byte)(0x04); dlength[1] = (byte)(0x00);

		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 1, 2);
		System.arraycopy(dlength, 0, payload, frame_header.length + 3, 2);
		System.arraycopy(padding_long, 0, payload, frame_header.length + 5, 26);
		System.arraycopy(entry_point, 0, payload, frame_header.length + 31, 4);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 35, 2);
		System.arraycopy(padding_short, 0, payload, frame_header.length + 37, 2);

		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();

		ethpack.frametype = 42;

		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);

	} 

	public void transmitErrorPacket(JpcapSender sender, int ifaceindex, byte[] plc_addr){
		Packet sendPack = new Packet();
		byte[] subtype = {PKT_SUBTYPE_ERROR_FRAME};
		byte[] payload = new byte[8];

		System.arraycopy(frame_header, 0, payload, 0, frame_header.length);
		System.arraycopy(subtype, 0, payload, frame_header.length, 1);

		sendPack.data = payload;

		EthernetPacket ethpack = new EthernetPacket();

		ethpack.frametype = 8;

		ethpack.src_mac = devices[ifaceindex].mac_address;
		ethpack.dst_mac = plc_addr;

		sendPack.datalink = ethpack;
		sender.sendPacket(sendPack);
	}

	public void startrxtxProcessThread(final int index,final File file, final File file2, final byte[] plc_addr, final int frame_type) {
		if (receptionProcessThread!= null){
			return;
		}
		// verifica que  'receptionProcessThread' exista. De lo contrario le
		// crea un new Thread y pasa sus parametros.
		    receptionProcessThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String mac_plc = String.format("%02X:%02X:%02X:%02X:%02X:%02X", plc_addr[0], plc_addr[1], plc_addr[2],plc_addr[3], plc_addr[4], plc_addr[5]);
					txrxProcess(index,file,file2, plc_addr, setcaptorFWserver(mac_plc,index), frame_type);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
                
              
		receptionProcessThread.setPriority(Thread.MIN_PRIORITY);
		receptionProcessThread.start();
             
	}


	public L2fwserver() {

		devices = JpcapCaptor.getDeviceList();

	}


}
