/*
 * Runs the game's MIDlet lifecycle and keeps its persistent data in two RMS record stores.
 * startApp builds the flash and main canvases, sizes the five-slot high-score arrays and shows
 * SunnetCanvas. High scores live in the "score" store as up to five records, each a UTF name
 * followed by an int score. loadData mirrors them into sName and sScore, saveData inserts a new
 * one, and sortStore reorders them highest first through swapRecord. Game progress is one
 * fixed-layout record in "gamestore", written by saveGameData and read back into the static fields
 * by loadGameData.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;

public class SunnetMIDlet extends MIDlet 
{
	
	public static SunnetFlash sunnetFlash;
	public static SunnetCanvas sunnetCanvas;
	public Display display;	
	public SpaCanvas spaCanvas;
	
	//Khoi tao bien MessageConnection toan game
	public MessageConnection serverConn;
	//Khoi tao bien RMS + Diem + Level + ArrayData
	public static RecordStore scoreStore;
	public static RecordStore infoStore;
	/**
	 * Holds the record count from dem(), and saveData reuses it as its count of matching scores,
	 * so its value depends on which of the two ran last.
	 */
	public static int dem;
	/**
	 * Slot i mirrors the record with ID i+1; slots past the current record count keep older
	 * values, or null and 0 before any load.
	 */
	public static String[] sName	;
    public static long[] sScore ;
    // Mot so bien luu tru dung cho GameInfo
    Player player;
    /**
     * Filled from record 1 of "gamestore" by loadGameData; saveGameData writes its own parameters,
     * not these fields.
     */
    static int level;
    static int score;
    static int colorYellowBrick, colorPinkBrick;
    static int window, wall;
    static int curtain, mats;
    static int numberTonic, numberUpgrade, numberClock;
    static int numberDrink, numberClean, numberCake;
    static int numberChair;    
    static boolean isRadio;
    static boolean isCampaign;
    static boolean isGameOver;
    
    public void startApp() 
    {
        display = Display.getDisplay(this);
        sunnetFlash = new SunnetFlash(this);
        sunnetCanvas = new SunnetCanvas(this);
        // Five slots match the largest number of records the score table keeps.
        sName = new String[5];
        sScore = new long[5];
        
        // Chuyen den Canvas Chinh - SunnetCanvas
		display.setCurrent(sunnetCanvas);  
        
    }

    public void pauseApp() 
    {
    	Runtime.getRuntime().gc();
    }

    public void destroyApp(boolean unconditional) 
    {
        display = null;
        
        if (sunnetFlash!=null)
        {
        	sunnetFlash.isDisplay = false;
        	sunnetFlash=null;
        }
        
        if (sunnetCanvas!=null)
        	sunnetCanvas=null;
        
        Runtime.getRuntime().gc();
        notifyDestroyed();
    }
    
    void initMusic(Player play) throws IOException, MediaException
	{
		// A null argument loads /music0.mid as a MIDI player that loops without end (loop count
		// -1) and leaves it stopped; otherwise the given player is reused.
		if (play == null)
		{
			InputStream inputStream = this.getClass().getResourceAsStream("/music0.mid");
			
			player = Manager.createPlayer(inputStream, "audio/midi");
		
			player.setLoopCount(-1);
			player.stop();
		}
		else
			player = play;		
	}

    // Lay Diem Scores tu RMS
	public static void openStore()
	{
		try
		{
			// The true flag creates the store if it is missing. MIDP counts opens, and the store
			// only really closes after the same number of closeRecordStore calls, so each helper
			// pairs its open with a close.
			scoreStore = RecordStore.openRecordStore("score",true);
			
		}
		catch (Exception e)
		{
			
		}
	}
	public static void closeStore()
	{
		try
		{
			scoreStore.closeRecordStore();
		}
		catch (Exception e)
		{
			
		}
	}
	public static long findMin()
	{
		// Scans all five slots, so the minimum is meaningful only when five records are loaded, as
		// in checkScore.
		loadData();
		long min = sScore[0];
		for (int i=0;i<sScore.length;i++)
		{
			if (min>=sScore[i])		
			 min = sScore[i];		
		}
		return min;
	}
	public static boolean checkScore(long k)
	{
		boolean result=false;
		int count=0;
		loadData();
		openStore();
		try 
		{	
			count = scoreStore.getNumRecords();
			
		}
		catch (RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}
		closeStore();
		
		// A full table accepts a score only if it beats the lowest one: with 50, 40, 30, 20, 10, a
		// score of 10 is refused and 11 is accepted. With fewer than five records any score is
		// accepted, and any other count leaves the result false.
		if (count==5)			
	    	{
	    		long min = findMin();//lay gia tri min trong array
	    		
	    		if (k<=min)	    			
	    			result=false;  
	    		else if (k>min)	    			
	    			result=true;
	    		
	    	}	    		    	
		else if (count<5)
			result= true;
		
		
		return result;
	}
	
	public static void saveData(String s, int n)
    {            byte[] record;
                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
               DataOutputStream dataOut = new DataOutputStream(bytesOut);            
              
    		try
              {
                        // Record layout is a UTF name, then an int score; loadData and swapRecord
                        // read it back in that order into a 50-byte buffer, so an encoded record
                        // must fit in 50 bytes.
                        dataOut.writeUTF(s);
                        dataOut.writeInt(n);
                        dataOut.flush();
                        record = bytesOut.toByteArray();
                        openStore();
                        int count = scoreStore.getNumRecords();
                        if (count < 5)
                        {
                                 scoreStore.addRecord(record, 0, record.length);
                                 bytesOut.close();
                                 dataOut.close();
                                 closeStore();
                        }
                        else if (count==5){
                                 // The store is closed first because loadData opens and closes it
                                 // itself. With the table sorted highest first, the loop follows
                                 // the scores at or below the new one and stops on the last of
                                 // them. For 50, 40, 30, 20, 10 and n=25, the slots holding 20 and
                                 // 10 match, dem becomes 2 and record 5 is overwritten. A score
                                 // below all five leaves dem at 0, and nothing is written.
                                 closeStore();
                                 loadData();
                                 long temp=n;
                                 dem = 0;
                                 for(int i=0;i<5;i++){
                                         if(sScore[i]<=temp){
                                                 dem++;
                                                 temp=sScore[i];
                                                 count = i+1;
                                         }
                                 }
                                 if(dem>=1&&dem<=5){
                                        		openStore();
                                                 scoreStore.setRecord(count, record, 0, record.length);
                                                 closeStore();
                                 }
                        }
                 // Re-sorting after every insert keeps record 1 as the highest score, which the
                 // replace step above relies on.
                 sortStore();
   	      }
              catch (Exception e)
              {
                 
              }      	               
              bytesOut=null;
              dataOut=null;
              record=null;
	}
	 
	/**
	 * Reads both records through one shared buffer, rewinding the reader between them. It rewrites
	 * them swapped only when the first score is smaller, so afterwards the lower ID holds the
	 * larger score. IDs outside 1 to count, or two equal IDs, change nothing.
	 */
	public static void swapRecord(int id1, int id2)
    {	
		byte[] record = new byte[50];
		ByteArrayInputStream recordIn = new ByteArrayInputStream(record);        
        DataInputStream dataIn = new DataInputStream(recordIn);
    	int a = 0, b = 0, count = 0;
    	String na = "", nb = "";
    	
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(bytesOut);        
        
        openStore();
        
        try 
        {
        	count = scoreStore.getNumRecords();
        }
        catch (RecordStoreNotOpenException ex)
        {
        	ex.printStackTrace();
        }
        closeStore();
        
    	try
    	{
    		if ((id1>0 && id1<=count)&&(id2>0 && id2<=count)&&(id1!=id2))
    		{
    			openStore();
    			scoreStore.getRecord(id1, record, 0);
    			try
   	    		{
    				na = dataIn.readUTF();
    				a = dataIn.readInt();
    			}
   	    		catch (IOException ex)
   	    		{
   	    			ex.printStackTrace();
   	    		}				
   	    		recordIn.reset();
   	    		scoreStore.getRecord(id2, record, 0);
   	    		try
   	    		{
    				nb = dataIn.readUTF();
    				b = dataIn.readInt();    				    	
    			}
    			catch (IOException ex)
    			{
    				ex.printStackTrace();
    			}
    			
       		    if (a<b)
    		    {		    	
        		    try
        		    {
        		    	dataOut.writeUTF(na);
            		    dataOut.writeInt(a);
            		    dataOut.flush();
            		    byte[] newRecord = bytesOut.toByteArray();
        			    
    	                scoreStore.setRecord(id2, newRecord, 0, newRecord.length);
    	                
    	                // Clearing the byte stream keeps the second record from also carrying the
    	                // first record's bytes.
    	                bytesOut.reset();
    	                
            		    dataOut.writeUTF(nb);
            		    dataOut.writeInt(b);
            		    dataOut.flush();
            		    newRecord = bytesOut.toByteArray();
            		    
            		    scoreStore.setRecord(id1, newRecord, 0, newRecord.length);							    
            	}
        		catch (IOException ex)
        	    {
        			ex.printStackTrace();
        		}
    		}
    	        closeStore();
    	    }
    	    		
    	} 
        catch (RecordStoreException ex)
        {
        	ex.printStackTrace();
    	}
        
        record=null;
        recordIn=null;
        dataIn=null;
        bytesOut=null;
        dataOut=null;    
    }	

	public static void sortStore()
    {
		loadData();
		int k = 0;
		openStore();
		try
		{
			k = scoreStore.getNumRecords();
			
		}
		catch (RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}
		closeStore();
    	// Visits each pair i<j and lets swapRecord pull the larger score forward, giving
    	// descending order. For 10, 30, 20 the pass with i=1 gives 30, 10, 20, and the pass with
    	// i=2 gives 30, 20, 10. Each swapRecord call opens and closes the store again.
    	for(int i = 1; i < k; i++)
    	{
    		for(int j = i + 1; j <= k; j++) 
    		{
    			swapRecord(i, j);
    		}
    	}
    }
	public static void loadData()
	  {
        openStore();
        byte[] record =  new byte[50];    
        ByteArrayInputStream recordIn = new ByteArrayInputStream(record);	     
	    DataInputStream dataIn = new DataInputStream(recordIn);		    
	    try
	    {	    		    				
	    	// The record count is re-read on every pass, and reset rewinds the reader to the start
	    	// of the reused buffer. An exception ends the load and leaves the later slots
	    	// unchanged.
	    	for(int i=1; i<=scoreStore.getNumRecords(); i++)
	    	{
	    		scoreStore.getRecord(i, record, 0);				    			 				   				
    			if (dataIn!=null)
    			{
    				sName[i-1] = dataIn.readUTF();
    				sScore[i-1] = dataIn.readInt();							    				
    			}
    		    recordIn.reset();			    	    		
	    	}					   
	    }catch(Exception e)
	    {
	    	e.printStackTrace();						        	
	    }
	    closeStore();
	    record=null;
	    recordIn=null;
	    dataIn=null;	
	    
	}
	
	/**
	 * Returns the current number of score records and also stores it in dem; if the count cannot
	 * be read, the previous dem value is returned.
	 */
	public static int dem()
	{
		openStore();
		try 
		{
			dem = scoreStore.getNumRecords();
		}
		catch (RecordStoreNotOpenException ex)
		{
			ex.printStackTrace();
		}
		closeStore();
		return dem;
	}
    
	public static void openGameData()
	{
		try
		{
			// Created if missing; only record 1 of this store is read or written.
			infoStore = RecordStore.openRecordStore("gamestore",true);
		}
		catch (RecordStoreException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static void closeGameData()
	{
		try
		{
			infoStore.closeRecordStore();
		}
		catch (Exception e)
		{
			
		}
	}
	
	public static void loadGameData()
	{
		// 63 bytes is exactly fifteen 4-byte ints plus three 1-byte booleans, the layout
		// saveGameData writes; the fields must be read in the order they were written.
		byte[] record = new byte[63];
		ByteArrayInputStream recordIn = new ByteArrayInputStream(record);        
        DataInputStream dataIn = new DataInputStream(recordIn);
        try
        {
        	openGameData();
        	
        	//Load total Level va total Scores
			infoStore.getRecord(1, record, 0);						
			level     = dataIn.readInt();
		    score     = dataIn.readInt();
		    
			colorYellowBrick = dataIn.readInt();
			colorPinkBrick   = dataIn.readInt();
			
			window = dataIn.readInt();
			wall   = dataIn.readInt();
			
			curtain = dataIn.readInt();
			mats    = dataIn.readInt();
			
			// Number Tonic / Milk - Upgrade - Clock
			numberTonic   = dataIn.readInt();
			numberUpgrade = dataIn.readInt();
			numberClock   = dataIn.readInt();
		
			numberDrink = dataIn.readInt();
			numberClean = dataIn.readInt();
			numberCake  = dataIn.readInt();
			
			numberChair = dataIn.readInt();
			
			isRadio      = dataIn.readBoolean();
			isCampaign   = dataIn.readBoolean();
			isGameOver   = dataIn.readBoolean();			
			recordIn.reset();
        }
        catch (IOException ex)
        {
        	ex.printStackTrace();
        }	   
        
        catch (RecordStoreNotOpenException ex) 
        {        	
        	ex.printStackTrace();
        }		
		catch (InvalidRecordIDException ex) 
		{			
			ex.printStackTrace();
		}	
		catch (RecordStoreException ex)
		{			
			ex.printStackTrace();
		}		        
		
		closeGameData();
		record=null;
		recordIn=null;
		dataIn=null;
	}	
	
	public static void saveGameData(int level, int score, int colorYellowBrick, int colorPinkBrick,
			int window, int wall, int curtain, int mats, int numberTonic, int numberUpgrade,
			int numberClock, int numberDrink, int numberClean, int numberCake, int numberOfChair, 
			boolean isRadio, boolean isCampaign, boolean isGameOver)
    {            byte[] record;
                ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
                DataOutputStream dataOut = new DataOutputStream(bytesOut);            
              
    		try
              {
    			openGameData();
    			
				dataOut.writeInt(level);         
				dataOut.writeInt(score);

				dataOut.writeInt(colorYellowBrick);								   			
				dataOut.writeInt(colorPinkBrick);
				
				dataOut.writeInt(window);
				dataOut.writeInt(wall);
				
				dataOut.writeInt(curtain);
				dataOut.writeInt(mats);
				
				// Number Tonic / Milk - Upgrade - Clock
				dataOut.writeInt(numberTonic);
				dataOut.writeInt(numberUpgrade);
				dataOut.writeInt(numberClock);
				
				dataOut.writeInt(numberDrink);
				dataOut.writeInt(numberClean);
				dataOut.writeInt(numberCake);
				
				// numberOfChair fills the slot that loadGameData reads into numberChair.
				dataOut.writeInt(numberOfChair);
				
				dataOut.writeBoolean(isRadio);
				dataOut.writeBoolean(isCampaign);
				dataOut.writeBoolean(isGameOver);
				dataOut.flush();
                record = bytesOut.toByteArray();
                
    			// The first save adds record 1 and later saves overwrite it, so the store keeps a
    			// single progress record.
    			if (infoStore.getNumRecords() > 0)
	    		{
    				infoStore.setRecord(1, record, 0, record.length);			
	    		}
	    		else
	    		{
	    			infoStore.addRecord(record, 0, record.length);	   
	    		}	    			 
    		}
    		
    		catch (Exception ex)
              {
    			ex.printStackTrace();
              }
    		
    		closeGameData();
    		bytesOut=null;
    		dataOut=null;
            record=null;
    		
	}
}
