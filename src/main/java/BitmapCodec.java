/*
 * Reads 24-bit and 8-bit BMP files into AWT images and writes AWT images as 24-bit BMP files.
 * saveBitmap stores its arguments in fields and starts a worker thread. run opens the file and
 * calls save, which fills bitmap and the size fields through convertImage, then writes the file
 * header, info header and pixel rows in that order. The header values and the output stream are
 * instance fields shared by these steps, so one codec carries one save at a time. loadbitmap works
 * apart from this: it decodes the little-endian headers itself and builds its result with
 * createImage over a MemoryImageSource.
 */
import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BitmapCodec extends Component implements Runnable {
    
    /**
     * The file header is 14 bytes and the info header 40, so pixel data written by this class
     * starts at byte 54, the 0x36 held in bfOffBits.
     */
    static private final int BITMAPFILEHEADER_SIZE = 14;
    static private final int BITMAPINFOHEADER_SIZE = 40;
    
    /**
     * Pixels as ARGB ints in top-to-bottom rows of width biWidth, filled by convertImage and read
     * from the last row back by writeBitmap.
     */
    private int bitmap[];
    private byte bitmapFileHeader[] = new byte[BITMAPFILEHEADER_SIZE];
    /**
     * Signature bytes written first; loadbitmap prints the first two bytes of a file as characters
     * but never compares them.
     */
    private byte bfType[] = {0x42, 0x4D};
    private int bfSize = 0;
    private int bfReserved1 = 0;
    private int bfReserved2 = 0;
    private int bfOffBits = 0x36;
    
    private byte bitmapInfoHeader[] = new byte[BITMAPINFOHEADER_SIZE];
    private int biSize = BITMAPINFOHEADER_SIZE;
    private int biWidth = 0;
    private int biHeight = 0;
    private int biPlanes = 1;
    private int biBitCount = 24;
    private int biCompression = 0;
    
    /**
     * Replaced by convertImage before any header is written.
     */
    private int biSizeImage = 0x30000;
    private int biXPelsPerMeter = 0x0;
    private int biYPelsPerMeter = 0x0;
    private int biClrUsed = 0;
    private int biClrImportant = 0;
    /**
     * Opened and closed by run on the worker thread; the three write methods assume it is open.
     */
    private BufferedOutputStream fo;
    /**
     * When non-null, saveBitmap copies the image into an off-screen image created by this
     * component.
     */
    private Component owner = null;
    /**
     * parFilename, parImage, parWidth and parHeight are set by saveBitmap and read only on the
     * worker thread, through run and save.
     */
    private String parFilename;
    private Image parImage;
    private int parWidth, parHeight;
    private Thread worker = null;
  
    public BitmapCodec(Component c) {
        owner = c;
    }
 
    /**
     * Grabs the w by h pixels with scan width w, so pixel (x, y) lands at y * w + x, then sets the
     * size fields the headers need. With w=5, h=2, bfSize becomes 32 + 14 + 40 = 86. On
     * interruption it returns false before touching the size fields.
     */
    private boolean convertImage(Image img, int w, int h) {
        
        bitmap = new int[w * h];
        PixelGrabber grabber = new PixelGrabber(img, 0, 0, w, h, bitmap, 0, w);
        
        try {
            grabber.grabPixels();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        }
        
        // Each row has 3 bytes per pixel plus padding up to a multiple of 4. For w=5, h=2: 15
        // bytes per row plus 1 pad byte, so 30 + 2 = 32; for w=4 a row of 12 bytes needs none.
        biSizeImage = ((w * h) * 3) + ((4 - (w * 3) % 4) % 4) * h;
        bfSize = biSizeImage + BITMAPFILEHEADER_SIZE + BITMAPINFOHEADER_SIZE;
        biWidth = w;
        biHeight = h;
        
        return true;
    }
 
    /**
     * Splits i into four bytes, lowest first, as BMP stores numbers; 86 becomes 0x56, 0, 0, 0.
     */
    private byte[] intToDWord(int i) {
        byte b[] = new byte[4];
        b[0] = (byte) (i & 0x00FF);
        b[1] = (byte) ((i >> 8) & 0x000000FF);
        b[2] = (byte) ((i >> 16) & 0x000000FF);
        b[3] = (byte) ((i >> 24) & 0x000000FF);
        return b;
    }
 
    /**
     * Only the low 16 bits of i survive, again lowest byte first.
     */
    private byte[] intToWord(int i) {
        byte b[] = new byte[2];
        b[0] = (byte) (i & 0x00FF);
        b[1] = (byte) ((i >> 8) & 0x00FF);
        return b;
  }
 
/**
 * dir and filename are joined with no separator, so dir must end with one. The 14-byte and 40-byte
 * headers are read back to back and the palette or pixels straight after them; bfOffBits and the
 * stored header size are printed but not used to seek. Any exception, or a bit count other than 8
 * or 24, yields null.
 */
public Image loadbitmap(String dir, String filename)
{
    System.out.println("loading:"+dir+filename);
    FileInputStream in = null;
    
    try{
        
        int BufferSize;
        in = new FileInputStream(dir+filename);
        
        BufferSize=BITMAPFILEHEADER_SIZE;
        byte bfh[] = new byte[BufferSize];
        in.read(bfh,0,BufferSize);
       
        BufferSize=BITMAPINFOHEADER_SIZE;
        byte bih[] = new byte[BufferSize];
        in.read(bih,0,BufferSize);
        
        int bfsize,bisize,biwidth,biheight,biplanes,bibitcount,bicompression;
        int bisizeimage,bixpelspermeter,biypelspermeter,biclrused,biclrimp;
        
        // Multi-byte fields are little-endian; masking each byte with 0xFF stops negative bytes
        // from sign-extending. File bytes 2 to 5 holding 0x56, 0, 0, 0 give 86.
        bfsize=((bfh[5]&0x000000FF)<<24)|
               ((bfh[4]&0x000000FF)<<16)|
               ((bfh[3]&0x000000FF)<<8)|
               ((bfh[2]&0x000000FF));
        
        System.out.println("File type is :"+(char)bfh[0]+""+(char)bfh[1]);
        System.out.println("Size of file is :"+bfsize);
        
        // Info header offsets: size 0-3, width 4-7, height 8-11, planes 12-13, bit count 14-15,
        // compression 16-19, image size 20-23, resolutions 24-31, colour counts 32-39.
        bisize=((bih[3]&0x000000FF)<<24)|
               ((bih[2]&0x000000FF)<<16)|
               ((bih[1]&0x000000FF)<<8)|
               ((bih[0]&0x000000FF));
        
        System.out.println("Size of bitmapinfoheader is :"+bisize);
        
        biwidth=((bih[7]&0x000000FF)<<24)|
                ((bih[6]&0x000000FF)<<16)|
                ((bih[5]&0x000000FF)<<8)|
                ((bih[4]&0x000000FF));
        
        System.out.println("Width is :"+biwidth); 
        
        biheight=((bih[11]&0x000000FF)<<24)|
                 ((bih[10]&0x000000FF)<<16)|
                 ((bih[9]&0x000000FF)<<8)|
                 ((bih[8]&0x000000FF));
        
        System.out.println("Height is :"+biheight);
        
        biplanes=((bih[13]&0x000000FF)<<8)|
                 ((bih[12]&0x000000FF));
        
        System.out.println("Planes is :"+biplanes); 
        
        bibitcount=((bih[15]&0x000000FF)<<8)|
                   ((bih[14]&0x000000FF));
        
        System.out.println("BitCount is :"+bibitcount);
        
        bicompression=(bih[19]<<24)|
                      (bih[18]<<16)|
                      (bih[17]<<8)|
                      (bih[16]);
        
        System.out.println("Compression is :"+bicompression);
        
        bisizeimage=((bih[23]&0x000000FF)<<24)|
                    ((bih[22]&0x000000FF)<<16)|
                    ((bih[21]&0x000000FF)<<8)|
                    ((bih[20]&0x000000FF));
        
        System.out.println("SizeImage is :"+bisizeimage);
        
        bixpelspermeter=((bih[27]&0x000000FF)<<24)|
                        ((bih[26]&0x000000FF)<<16)|
                        ((bih[25]&0x000000FF)<<8)|
                        ((bih[24]&0x000000FF));
        
        System.out.println("X-Pixels per meter is :"+bixpelspermeter);
        
        biypelspermeter=((bih[31]&0x000000FF)<<24)|
                        ((bih[30]&0x000000FF)<<16)|
                        ((bih[29]&0x000000FF)<<8)|
                        ((bih[28]&0x000000FF));
        
        System.out.println("Y-Pixels per meter is :"+biypelspermeter);
        
        biclrused=((bih[35]&0x000000FF)<<24)|
                  ((bih[34]&0x000000FF)<<16)|
                  ((bih[33]&0x000000FF)<<8)|
                  ((bih[32]&0x000000FF));
        
        System.out.println("Colors used are :"+biclrused);
        
        biclrimp=((bih[39]&0x000000FF)<<24)|
                 ((bih[38]&0x000000FF)<<16)|
                 ((bih[37]&0x000000FF)<<8)|
                 ((bih[36]&0x000000FF));
        
        System.out.println("Colors important are :"+biclrimp);
        
        Image img;
        
        if(bibitcount==24){

            int will_pad;
            int nwidth;
            int nheight;
            int nsizeimage;
            
            nwidth=biwidth;
            nheight=biheight;
            nsizeimage=bisizeimage;
            
            // Uncompressed files may give biSizeImage as 0; then rows are 24 bits a pixel rounded
            // up to 4 bytes, as in the 8-bit branch.
            if(nsizeimage==0)
                nsizeimage=(((nwidth*24 + 31)&~31)>>3)*nheight;
            
            // Padding per row is the stored row length minus the pixel bytes. This relies on
            // biHeight being nonzero. For example, width 5, height 2, sizeimage 32: 16 - 15 = 1.
            will_pad=(nsizeimage/nheight)-(nwidth*3);
            
            int pixel[] = new int[nwidth*nheight];        
            BufferSize=((nwidth+will_pad)*3)*nheight;
            
            byte bmdata[] = new byte[BufferSize];    
            in.read(bmdata,0,BufferSize);
            
            // cn walks bmdata: three bytes per pixel in blue, green, red order, then will_pad
            // bytes skipped at each row end.
            int cn=0;
            
            for(int y=0;y<nheight;y++){
                
                for(int x=0;x<nwidth;x++){
                    
                    // Rows are stored bottom-up, so stored row y fills image row nheight - y - 1;
                    // with nheight 2 the first stored row becomes the lower one. Alpha is forced
                    // to opaque.
                    pixel[x+(nwidth*(nheight-y-1))] = 0xff000000|
                    ((bmdata[cn+2]&0x000000FF)<<16)|
                    ((bmdata[cn+1]&0x000000FF)<<8)|
                    ((bmdata[cn]&0x000000FF));
                    
                    cn+=3;
      
                }
                
                cn+=will_pad;
            
            }

            // MemoryImageSource reads pixel from offset 0 with scan width nwidth, matching the
            // index layout above.
            img=createImage(new MemoryImageSource(nwidth, nheight,pixel,0,nwidth));
         
        }else{

            if(bibitcount==8){
                
                // A zero colour count in the header means a full table of 1 << 8 = 256 entries.
                int nColor=0;
                
                if(biclrused>0){
                    
                    nColor=biclrused;
                    
                }else{
                    
                    nColor=(1<<bibitcount);
                    
                }

                System.out.println("The number of Colors is"+nColor);
                
                int nSizeImage;
                
                if(bisizeimage==0){
                    
                    // Rows are rounded up to whole 32-bit words: width 5 at 8 bits gives (40 + 31)
                    // & ~31 = 64 bits, 8 bytes, so 16 bytes for height 2.
                    nSizeImage=(((biwidth*bibitcount + 31)&~31)>>3);
                    nSizeImage*=biheight;
                    
                    System.out.println("nsizeimage (backup) is"+nSizeImage);
                    
                }else
                {
                    
                    nSizeImage=bisizeimage;
                    
                }

                int npalette[] = new int[nColor];
                byte bpalette[] = new byte[nColor*4];
                
                BufferSize=nColor*4;
                
                in.read(bpalette,0,BufferSize);
                
                int sl=0;
                
                // Each palette entry takes four bytes, blue, green, red and an unused fourth byte,
                // so sl steps by four.
                for(int n=0;n<nColor;n++){
                    
                    npalette[n]=0xff000000|
                    ((bpalette[sl+2]&0x000000FF)<<16)|
                    ((bpalette[sl+1]&0x000000FF)<<8)|
                    ((bpalette[sl]&0x000000FF));
                    
                    sl+=4;
                
                }

                int npad;
                int nwidth;
                int nheight;
                
                nwidth=biwidth;
                nheight=biheight;
                // Per-row padding is the stored row length minus one byte per pixel: 16 / 2 - 5 =
                // 3 for the example above. Like the 24-bit branch this divides by the height.
                nSizeImage=(nSizeImage/nheight)-nwidth;  
                
                System.out.println("nPad is:"+nSizeImage);
                
                npad=nSizeImage;
                
                int npixels[] = new int[nwidth*nheight];        
                BufferSize=(nwidth+npad)*nheight;
                
                byte bpixels[] = new byte[BufferSize];
                in.read(bpixels,0,BufferSize);
                
                int bl=0;
                
                for(int y=0;y<nheight;y++){
                    
                    for(int x=0;x<nwidth;x++){
                        
                        // Each byte, masked to 0..255, indexes the palette; an index at or beyond
                        // nColor throws, and the outer catch turns that into a null result.
                        npixels[x+(nwidth*(nheight-y-1))] = npalette[bpixels[bl]&0x000000FF];
                        bl++;
                    
                    }

                    bl+=npad;
           
                }

                img=createImage(new MemoryImageSource(nwidth, nheight,npixels,0,nwidth));
                
            }else
            {
                
                // Other bit counts leave img null; the stream is still closed below.
                System.out.println("Not a 24-bit or 8-bit Windows Bitmap, aborting...");
                img=null;
            
            }    
        }
        
        in.close();
        return img;
    
    }catch (Exception e){
        
        System.out.println("Caught exception in loadbitmap!");
        
        try{
            if(in != null) in.close();
        }catch(Exception e2){
        }
    
    }

    return null;
}   

/**
 * Runs on the worker: a 256 KiB buffer sits over the file, and closing fo flushes it. Exceptions
 * are printed and end the save.
 */
public void run(){
    try
    {

        FileOutputStream out = new FileOutputStream(parFilename);
        
        fo = new BufferedOutputStream(out, 1024 * 256);
        save(parImage, parWidth, parHeight);
        fo.close();
        
    }catch(Exception e){
        
        e.printStackTrace();
    
    }
}
 
    /**
     * convertImage must run first because it sets biWidth, biHeight, bfSize and biSizeImage, which
     * the header writers emit. Each writer catches and prints its own exceptions, so a failing
     * write does not stop the later ones.
     */
    private void save(Image img, int w, int h) {
        try {
            
            // 0. Convert Image to int[]
            convertImage(img, w, h);
            // 1. Write bitmap file header
            writeBitmapFileHeader();
            // 2. Write bitmap info header
            writeBitmapInfoHeader();
            // 3. Write bitmap
            writeBitmap();

        } catch (Exception e) {
            e.printStackTrace();
        }
  }
 
    /**
     * Returns once an earlier save on this codec has ended; the file is written later on a
     * minimum-priority thread. With an owner, img is first drawn into an image created by the
     * owner. The worker reads parImage, parWidth and parHeight.
     */
    public void saveBitmap(String filename, Image img) {
        
        // A save still running on this codec ends first, because its worker reads the fields set
        // below.
        if (worker != null) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        int w = img.getWidth(null);
        int h = img.getHeight(null);

        parFilename = filename;
        
        // The image chosen here is what the worker saves; if the owner returns null, img itself is
        // used.
        if (owner != null) {
            parImage = owner.createImage(w, h);
            
            if (parImage == null)
                parImage = img;
            
            parImage.getGraphics().drawImage(img, 0, 0, null);
        } else {
        
            parImage = img;
        }
        
        parWidth = w;
        parHeight = h;
    
        // Write the file on a low-priority background thread
        worker = new Thread(this);
        worker.setPriority(Thread.MIN_PRIORITY);
        worker.start();
    
    }
 
    /**
     * Writes rows from the bottom of bitmap upward, each left to right as blue, green, red bytes,
     * and ends every row with k zero bytes. k is 4 - (3 * biWidth) % 4 with 4 folded to 0: width 5
     * gives 1, width 4 gives 0.
     */
    private void writeBitmap() {

        int pad = 0;
        byte b[] = new byte[3];
        int i = (biWidth * biHeight) - 1;
        int k = (4 - ((3 * biWidth) % 4));
        
        if (k == 4)
            k = 0;
        
        // m counts columns from 1 to biWidth within the current row.
        int m = 1;
        // Each row starts at o + 1: the bottom row at (biHeight - 1) * biWidth. All biWidth *
        // biHeight pixels are written.
        int n = i - biWidth + 1;
        // o is one less than the start index of the row being written.
        int o = n - 1;
        
        try{
            
            for (int l=0;l<=i;l++) {
                
                int tmp = bitmap[n];
                
                // The low three bytes of an ARGB int are blue, green, red, which is the BMP order;
                // alpha is dropped.
                b[0] = (byte) (tmp & 0x000000FF);
                b[1] = (byte) ((tmp >> 8) & 0x000000FF);
                b[2] = (byte) ((tmp >> 16) & 0x000000FF);
                
                fo.write(b);
                
                // At a row end n jumps to one before the row above, and the n++ below moves onto
                // it. With width 5, height 2: n runs 5 to 9, becomes o - 5 = -1, then runs 0 to 4.
                if (m == biWidth) {
                    pad += k;

                    for (int j = 1; j <= k; j++)
                        fo.write(0x00);
                    
                    m = 1;
                    n = o - biWidth;
                    o = n;

                } else {
                    
                    m++;
                
                }
                
                n++;
            }
            
            
            bfSize += (pad - k);
            biSizeImage += (pad - k);
            
        }catch(Exception e){
            
            e.printStackTrace();
        
        }
    
    }
 
    /**
     * Emits 2 + 4 + 2 + 2 + 4 = 14 bytes, matching BITMAPFILEHEADER_SIZE.
     */
    private void writeBitmapFileHeader() {
        try {
        
            fo.write(bfType);
            fo.write(intToDWord(bfSize));
            fo.write(intToWord(bfReserved1));
            fo.write(intToWord(bfReserved2));
            fo.write(intToDWord(bfOffBits));
        
        } catch (Exception e) {
        
            e.printStackTrace();
        
        }
    }

    /**
     * Emits three 4-byte fields, two 2-byte fields and six 4-byte fields, 40 bytes in all,
     * matching BITMAPINFOHEADER_SIZE.
     */
    private void writeBitmapInfoHeader() {
        
    try {
        fo.write(intToDWord(biSize));
    
        fo.write(intToDWord(biWidth));
    
        fo.write(intToDWord(biHeight));
    
        fo.write(intToWord(biPlanes));
    
        fo.write(intToWord(biBitCount));
    
        fo.write(intToDWord(biCompression));
    
        fo.write(intToDWord(biSizeImage));
    
        fo.write(intToDWord(biXPelsPerMeter));
    
        fo.write(intToDWord(biYPelsPerMeter));
    
        fo.write(intToDWord(biClrUsed));
    
        fo.write(intToDWord(biClrImportant));
  
        } catch (Exception e) {
        
            e.printStackTrace();
        
        }
    
    }

}
