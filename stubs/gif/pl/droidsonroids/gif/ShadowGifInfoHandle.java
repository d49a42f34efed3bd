// 替代品（stand-in）：Robolectric 影子，代替 android-gif-drawable 的本地库（GifInfoHandle 的 native 部分）。
// 用 javax.imageio 的 GIF 读取器读出尺寸、帧数、每帧时长和循环次数，逐帧画到 Bitmap 上并按帧时长前进，
// 放完最后一轮后 renderFrame 返回 -1（动画结束）。帧只叠加绘制，不处理 GIF 的清除方式（disposal）。
package pl.droidsonroids.gif;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Node;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private ImageReader reader;
    private BufferedImage canvas;
    private int frameCount;
    /** 0 = 无限循环 */
    private int loopCount = 1;
    private int frameIndex = -1;
    private int currentLoop;
    private boolean recycled;

    /** 不加载本地库。 */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            open(in);
        } finally {
            afd.close();
        }
    }

    @Implementation
    protected void __constructor__(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            open(in);
        }
    }

    @Implementation
    protected void __constructor__(byte[] bytes) throws IOException {
        open(new ByteArrayInputStream(bytes));
    }

    private void open(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        ImageInputStream stream = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("gif");
        reader = readers.next();
        reader.setInput(stream);
        try {
            frameCount = reader.getNumImages(true);
            Node screen = child(reader.getStreamMetadata().getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
            canvas = new BufferedImage(attr(screen, "logicalScreenWidth"), attr(screen, "logicalScreenHeight"),
                    BufferedImage.TYPE_INT_ARGB);
            Node extensions = child(imageMetadata(0), "ApplicationExtensions");
            for (Node n = extensions == null ? null : extensions.getFirstChild(); n != null; n = n.getNextSibling()) {
                byte[] data = (byte[]) ((IIOMetadataNode) n).getUserObject();
                if ("NETSCAPE".equals(((IIOMetadataNode) n).getAttribute("applicationID")) && data.length >= 3) {
                    loopCount = (data[1] & 0xff) | (data[2] & 0xff) << 8;
                }
            }
        } catch (IOException | RuntimeException e) {
            // Every read or parse failure becomes NOT_GIF_FILE here, whereas the native library
            // reports distinct GifError codes for different failures.
            throw new GifIOException(GifError.NOT_GIF_FILE.errorCode, e.toString());
        }
    }

    private Node imageMetadata(int index) throws IOException {
        return reader.getImageMetadata(index).getAsTree("javax_imageio_gif_image_1.0");
    }

    private static Node child(Node node, String name) {
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(name)) {
                return n;
            }
        }
        return null;
    }

    private static int attr(Node node, String name) {
        return Integer.parseInt(((IIOMetadataNode) node).getAttribute(name));
    }

    /**
     * 画下一帧，返回到再下一帧的毫秒数；最后一轮放完时返回 -1。
     */
    @Implementation
    protected synchronized long renderFrame(Bitmap bitmap) {
        try {
            return render(bitmap);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private long render(Bitmap bitmap) throws IOException {
        int next = frameIndex + 1;
        if (next == frameCount) {
            if (loopCount != 0 && currentLoop + 1 >= loopCount) {
                return -1;
            }
            currentLoop++;
            next = 0;
        }
        Node metadata = imageMetadata(next);
        Node descriptor = child(metadata, "ImageDescriptor");
        canvas.getGraphics().drawImage(reader.read(next),
                attr(descriptor, "imageLeftPosition"), attr(descriptor, "imageTopPosition"), null);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        bitmap.setPixels(canvas.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
        frameIndex = next;
        Node control = child(metadata, "GraphicControlExtension");
        int delay = control == null ? 0 : attr(control, "delayTime") * 10;
        return delay > 0 ? delay : 100;
    }

    @Implementation
    protected int getWidth() {
        return canvas.getWidth();
    }

    @Implementation
    protected int getHeight() {
        return canvas.getHeight();
    }

    @Implementation
    protected int getNumberOfFrames() {
        return frameCount;
    }

    @Implementation
    protected int getCurrentFrameIndex() {
        return frameIndex;
    }

    @Implementation
    protected int getCurrentLoop() {
        return currentLoop;
    }

    @Implementation
    protected int getLoopCount() {
        return loopCount;
    }

    @Implementation
    protected boolean isOpaque() {
        // Always false here, while the native library reports true for a GIF without transparency.
        return false;
    }

    /** 停止/继续时不保存剩余时间：继续时立即画下一帧。 */
    @Implementation
    protected void saveRemainder() {
    }

    @Implementation
    protected long restoreRemainder() {
        return 0;
    }

    @Implementation
    protected synchronized void recycle() {
        recycled = true;
        reader.dispose();
    }

    @Implementation
    protected boolean isRecycled() {
        return recycled;
    }
}
