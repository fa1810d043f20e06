package unnamed;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid of videos (the device's on the hide screen, or the hidden ones), each a thumbnail made
 * from the video file.
 */
public class VideoGridAdapter extends SelectableGridAdapter<VideoItem> {

    /** The image loader is not needed: a video's thumbnail is made from the file. */
    public VideoGridAdapter(Context context, ImageLoader imageLoader) {
        super(context);
    }

    @Override
    protected void showThumbnail(ImageView view, VideoItem item) {
        // The thumbnail is made on the calling thread for every bind; a null bitmap clears the
        // view.
        view.setImageBitmap(ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Video.Thumbnails.MINI_KIND));
    }
}
