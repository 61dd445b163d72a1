import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendMessageItem implements Runnable
{
	MessageConnection conn;
	TextMessage msg1 ;
	GoldItem gold;
	String fullSMS;
	TextMessage txtmessage = null;
    String serviceNum;
    
    public SendMessageItem(String smsSent, String number,GoldItem gold)
    {
    	this.gold = gold;
    	fullSMS = smsSent;
    	serviceNum = number;
    }    	

    public void run()
    {
	    try 
	    {
	    	conn = (MessageConnection) Connector.open("sms://" + serviceNum);
	    	txtmessage = (TextMessage)conn.newMessage(MessageConnection.TEXT_MESSAGE);
			txtmessage.setPayloadText(fullSMS);
			conn.send(txtmessage);			
			if (gold != null)
			{			
				gold.setGold();
				// notify must be called while holding gold's lock. On any failure the exception is
				// swallowed and gold is neither marked nor notified.
				synchronized (gold)
				{
					gold.notify();
				}
			}							
			conn.close();
		}
	   	catch (Exception ex) 
	   	{
	   	  	try 
	   	  	{
	    	if(conn!=null)
	    	conn.close();	    	
	   	  	} 
	   	  	catch (IOException ex1) {}              		            	       
	    }	   
		 finally 
		 {
			try 
			{
				if(conn!=null)
				conn.close();	    	
			} 
			catch (IOException ex) {}
		 }
    }           
}
