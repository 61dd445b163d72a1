/*
 * Scales a horizontal strip of equal frames by nearest-neighbour sampling. Each frame is scaled
 * separately, so frame edges stay aligned and alpha is kept.
 */
import javax.microedition.lcdui.Image;

public class ToolImage
{
	public static Image resizeImage(Image src, float scale, int frames)
	{
		int srcWidth = src.getWidth(), srcHeight = src.getHeight();
		int frameWidth = srcWidth / frames;
		int newFrameWidth = (int) (frameWidth * scale), newHeight = (int) (srcHeight * scale);
		int newWidth = newFrameWidth * frames;
		int[] in = new int[srcWidth * srcHeight];
		int[] out = new int[newWidth * newHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		for (int y = 0; y < newHeight; y++)
		{
			for (int x = 0; x < newWidth; x++)
			{
				// Example: 15×4 source, 3 frames, scale 0.5 gives frameWidth 5, newFrameWidth 2
				// and output 6×2. x=3 lies in frame 1 at offset 1, so srcX = 5 + 1·5/2 = 7.
				int srcX = (x / newFrameWidth) * frameWidth + (x % newFrameWidth) * frameWidth / newFrameWidth;
				out[y * newWidth + x] = in[(y * srcHeight / newHeight) * srcWidth + srcX];
			}
		}
		return Image.createRGBImage(out, newWidth, newHeight, true);
	}
}
