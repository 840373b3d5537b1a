/*
 * Sends UDP datagrams to a fixed host and port through one socket that every instance shares, and
 * can optionally read a reply. openSocket must succeed before send, sendAndReceive or receive,
 * because these use the static socket directly. closeSocket ends it, and a later openSocket makes
 * a fresh one. The sender address of each reply is saved in the application object.
 */
package com.neusoft.tvmate.util;

import android.util.Log;

import com.neusoft.tvmate.VoteApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class UdpClient{

    /* 主机 */
	private String host;
    /* 端口 */
	private int port;
	
	/**
	 * Shared by all instances and the static methods; it is null until openSocket succeeds.
	 */
	private static DatagramSocket socket;
	
	public UdpClient(String host, int port) {
		super();
		this.host = host;
		this.port = port;
	}
	
    public static void closeSocket()
    {
        try
        {
            if(socket != null)
            {
                if(!socket.isClosed())
                {
                    socket.close();
                }    
            }
        }catch(Exception e)
        {
        	Log.e("UDPTool", e.toString());
        }
    }
    
    /**
     * Returns true only when a new socket was created, so false means either that one was already
     * open or that creation failed.
     */
    public static boolean openSocket()
    {
        boolean blRet = false;
        try
        {
            if(socket == null || socket.isClosed())
            {

                socket = new DatagramSocket();
                blRet = true;
            }
        }catch(Exception e)
        {
        	Log.e("UDPTool", e.toString());
        }
        return blRet;
    }

	/**
	 * 
	 * 发送指定字节流的数据（UDP协议）
	 */
	public boolean send(byte[] msgBytes) {
        InetAddress destination;
		try {
			// The host name is resolved on every call, which may need a DNS lookup and block.
			destination = InetAddress.getByName(getHost() );
            DatagramPacket packet = new DatagramPacket(msgBytes, msgBytes.length, destination, getPort());
            try {
				socket.send(packet);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			       System.out.println("Send Data:" + new String(packet.getData()));
			}
		} catch (Exception e) {
			Log.e("UDPTool", e.toString());
		}
        	// False covers resolution failure, send failure and any other exception.
        	return false;
	}
	
	 /**
	  * 
	  *发送指定字节流的数据，并等待返回结果（UDP协议）
	  *@param msgBytes UDP数据包
	  *@return 返回服务器响应结果
	  */
    public byte[] sendAndReceive(byte[] msgBytes) {
        InetAddress destination;
		try {
			destination = InetAddress.getByName(getHost() );
            DatagramPacket packet = new DatagramPacket(msgBytes, msgBytes.length, destination, getPort());
            try {
				socket.send(packet);
				// Waits in receive until a reply arrives, since no timeout is set on the socket;
				// null means the send or the receive failed.
				return receive();
			} catch (IOException e) {
				e.printStackTrace();
			       System.out.println("Send Data:" + new String(packet.getData()));
			}
		} catch (Exception e) {
			Log.e("UDPTool", e.toString());
		}
        	return null;
    }
    
    public static byte[] receive(){
	        byte[] msg = null;
	        try {
	            // A reply longer than 256 bytes is cut to this buffer's size by the datagram API.
	            byte responseData[] = new byte[256];
	            DatagramPacket response = new DatagramPacket(responseData, responseData.length);
	            socket.receive(response);
	            // Copies only the received length: a 12-byte reply yields a 12-byte array, not
	            // 256.
	            msg = Arrays.copyOf(response.getData(), response.getLength());
	            InetAddress address = response.getAddress();
	            Log.i("IP", address.toString());
	            // The saved text is InetAddress.toString, which has the form hostname/address,
	            // with nothing before the slash when no host name is known.
	            VoteApplication.getInstance().saveIp(address.toString());
	        } catch (Exception e) {
	        	Log.e("UDPTool", e.toString());
	        	msg = null;
	        }
        return msg;
    }
    
    public String getHost()
    {
    	return host;
    }
    
    public int getPort()
    {
    	return port;
    }
}
