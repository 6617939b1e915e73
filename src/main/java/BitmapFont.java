/*
 * Draws text from one sprite-sheet image, with each character mapped to an index into parallel
 * width, height and sheet-position arrays. The constructor finds where the uppercase, lowercase
 * and digit runs start in charData, so charIndex can map those characters by arithmetic and fall
 * back to a linear search for any other character. drawString measures the string, shifts the
 * origin for the anchor, then clips to each glyph cell and draws the whole sheet offset beneath
 * it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont
{
	private Image image;
	private byte glyphHeight;
	private byte[] charData;
	private byte[] glyphWidths;
	private byte[] glyphHeights;
	
	private int[] glyphX;
	private int[] glyphY;
	private byte spacing;
	/**
	 * Start of the A–Z, a–z and 0–9 runs, then the index where the fallback search begins; -1
	 * marks a run as absent.
	 */
	private int[] rangeStarts;
	
	private int clipWidth ;
	private int clipHeight;
	
	public BitmapFont(String path,byte glyphH,byte[] charData,byte[] gw,byte[] gh,int[] gx,int[] gy,byte extraOffset,byte letterSpacing ,int windowWidth,int windowHeight)
	{
		this.rangeStarts=new int[]{-1,-1,-1,-1};
		this.charData = charData;
		this.glyphHeight = glyphH;
		glyphWidths = gw;
		glyphHeights = gh;
		this.glyphX = gx;
		this.glyphY = gy;
		spacing = letterSpacing;
		
		clipWidth=windowWidth;
		clipHeight=windowHeight;
		
		rangeStarts[3] = extraOffset;
		
		for (int pos=0;pos<charData.length;pos++)
		{
			if (charData[pos]=='A')
			{
				rangeStarts[0] = pos;
				 // Skipping the rest of the run means each range is taken to be contiguous in
				 // charData.
				 pos+=25;
			 }
			else if (charData[pos] == 'a')
			{
				rangeStarts[1] = pos;
				pos+=25;
			}
			else if (charData[pos] == '0')
			{
				rangeStarts[2] = pos;
				pos+=9;
			}
		}
		
		try
		{
			// If loading fails, image stays null; drawString then draws nothing but still advances
			// the pen position.
			image = Image.createImage(path);
		}
		catch (Exception ex){}
	}
	
	public final void drawString(Graphics g,String s,int x,int y,int anchor,boolean fontType)
	{
		System.out.println(" INSIDE 1111111111111");
		int length = 0;
		int pos = 0;
		
		while (pos<s.length())
		{
			char character = s.charAt(pos);
			int index;
			// A character with no glyph counts as 4 pixels. Example: text 50 wide drawn at x=120
			// with HCENTER starts at 95.
			length+=(index=charIndex(character)) == -1?4:glyphWidths[index]+spacing;
			pos++;
		}
		if ((anchor&Graphics.HCENTER)==Graphics.HCENTER)
		{
			x-=length/2;
		}
		else if ((anchor&Graphics.RIGHT)==Graphics.RIGHT)
		{
			x-=length;
		}
		if ((anchor&Graphics.VCENTER)==Graphics.VCENTER)
		{
			y-=glyphHeight/2;
		}
		else if ((anchor&Graphics.BOTTOM)==Graphics.BOTTOM)
		{
			y-=glyphHeight;
		}
		pos=x;
		for(int m = 0; m<s.length();m++)
		{
			int index;
			if ((index=charIndex(s.charAt(m)))==-1)
				pos+=4;
			else
			{
				g.setClip(0,0,clipWidth,clipHeight);
				// Narrowing the clip to the glyph cell leaves only that glyph of the sheet
				// visible; anchor 20 is TOP|LEFT.
				g.clipRect(pos,y,glyphWidths[index],glyphHeights[index]);
				if (image != null)
					g.drawImage(image,pos - glyphX[index],y-glyphY[index],20);
				pos+=glyphWidths[index]+spacing;
				
			}	
		}
		g.setClip(0,0,clipWidth,clipHeight);
	 }
	
	
	private final int charIndex(char c)
	{
		if (c>='A'&&c<='Z'&&rangeStarts[0]>=0)
		{
			// Example: 'C' with the uppercase run at 10 gives 10+67-65 = 12.
			return rangeStarts[0]+c-65;
		}
		else if (c>='a'&&c<='z'&&rangeStarts[1]>=0)
		{
			return rangeStarts[1]+c-97;
		}
		else if (c>='0'&&c<='9'&&rangeStarts[2]>=0)
		{
			return rangeStarts[2]+c-48;
		}
		if (rangeStarts[3] >=0 && rangeStarts[3]<charData.length)
		{
			int pos=rangeStarts[3];
			
			while (pos<charData.length&&charData[pos]!=(byte)c)
			{
				pos++;
			}
			
			if (pos>=charData.length)
			{
				pos=-1;
			}
			
			return pos;
		}
		else 
		{
			return -1;
		}
	}
}
