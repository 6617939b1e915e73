import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Five-entry score table, stored as the single record with id 1 in the named record store.
 */
public final class HighScoreStore
{
	private RecordStore recordStore;
	private String storeName;
	private String pendingName = "";	
	public String names[] = {"TONY","JULIE","SAM","SANDY","ANNA"};
	public int[] scores = {0,0,0,0,0};
	public int count;
	public int difficulty;
	public boolean enabled;
	
	public HighScoreStore(String name)
	{
		storeName = name;
	}
	
	public final void save()
	{
		DataOutputStream dataOutput =null;
		ByteArrayOutputStream byteArrayOutput =null;
		try
		{
			//open the rms record store, creating it if missing
			recordStore = RecordStore.openRecordStore(storeName,true);
			byteArrayOutput = new ByteArrayOutputStream();
			//creates DataOutputStream using byteArrayOutput
			dataOutput = new DataOutputStream(byteArrayOutput);
			// Record layout: count, difficulty, enabled, then a UTF name and an int score per
			// entry. load reads in the same order, so change both together.
			dataOutput.writeInt(count);
			dataOutput.writeInt(difficulty);
			dataOutput.writeBoolean(enabled);
			int len = names.length;
			
			
			for(int i=0; i<len; i++)
			{
				dataOutput.writeUTF(names[i]);
				dataOutput.writeInt(scores[i]);
			}
			// The first save adds the record, which is id 1 in a fresh store. Later saves
			// overwrite id 1.
			if (recordStore.getNumRecords() > 0)
				recordStore.setRecord(1,byteArrayOutput.toByteArray(),0,byteArrayOutput.size());
			else
				recordStore.addRecord(byteArrayOutput.toByteArray(),0,byteArrayOutput.size());
		}
		catch (Exception hmm)
		{
			System.out.println("Exception while closing record after writing "+hmm);
		}
	
		//close the streams and the record store
		try
		{
			if (recordStore.getNumRecords() !=0)
			{
				byteArrayOutput.close();
				dataOutput.close();
			}
			recordStore.closeRecordStore();
		}
		catch (Exception hmm)
		{
			System.out.println("Exception while closing record after writing "+hmm);
		}
	}

	public final void load()
	{
		DataInputStream dataInput =null;
		ByteArrayInputStream byteInput =null;
		
		try
		{
			//open the rms record store, creating it if missing
			recordStore = RecordStore.openRecordStore(storeName,true);
			
		}
		//RecordNotfound Exception handling catches first if a record store does not exist
		catch (RecordStoreNotFoundException hmm)
		{
			try
			{
				if (recordStore.getNumRecords() !=0)
				//close open streams contected to rms
				{
					byteInput.close();
					dataInput.close();
					// Forces garbage collection 			
					System.gc();
				}
				//close record store
				recordStore.closeRecordStore();
			}
			catch (Exception hmm1)
			{
				System.out.println("Error in closing Rms while reading   "+hmm1);
			}
			return;
		}
		catch(Exception hmm)
		{

		}
		// use the record store after opening it
		try
		{
			if (recordStore.getNumRecords() == 0)
			{
				// An empty store swaps in default names and zero scores without writing them back.
				names = new String[]{"WE","ARE","CCC","DDD","EEE"};
				scores = new int[]{0,0,0,0,0};
			}
			else
			{				
				
				//our record id is always the 1 in the record store as we are manipulating it
				byte[] rmsData = recordStore.getRecord(1);
				//create byteArrayInputStream to read the data from rms
				byteInput = new ByteArrayInputStream(rmsData);
				//craete dataInputStream using byte input stream
				dataInput = new DataInputStream(byteInput);
				count = dataInput.readInt();
				difficulty = dataInput.readInt();
				enabled = dataInput.readBoolean();
				// Reads as many entries as names currently holds. An error stops reading silently,
				// and entries already read are kept.
				int len = names.length;
				for(int i=0; i<len; i++)
				{
					names[i] = dataInput.readUTF();
					scores[i] = dataInput.readInt();
				}
				
			}			
		}
		catch (Exception hmm)
		{
			
		}
	
		//close the streams and the record store
		try
		{
			if (recordStore.getNumRecords() !=0)
			//close open streams contected to rms
			{
				byteInput.close();
				dataInput.close();
				// Forces garbage collection 			
				System.gc();
			}
			//close record store
			recordStore.closeRecordStore();
			
		}
		catch (Exception hmm)
		{
			System.out.println("Error in closing Rms while reading   "+hmm);
		}
	}
	
	
	
	
	
	/**
	 * Shifts entries from pos down one place, dropping the last, then writes at pos and saves at
	 * once. pos must be within 0..length-1. Example: pos 1 moves [3]->[4], [2]->[3], [1]->[2].
	 */
	public final void insertScore(int pos,int score,String name)
	{
		pendingName = name;
		int len = scores.length;
		
		for(int ctr = len-1; ctr>pos; ctr--)
		{
			scores[ctr]=scores[ctr-1];
			names[ctr]=names[ctr-1];
		}
		
		scores[pos]=score;
		names[pos]=pendingName;
		save();
	}
}
