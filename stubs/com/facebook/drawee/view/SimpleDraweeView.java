// Stand-in for Fresco's SimpleDraweeView (served Fresco cannot start on this JVM): an ImageView
// that shows the image file at the file URI string it is given (the app's icons are such files).
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {
    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        setImageBitmap(uriString == null ? null : BitmapFactory.decodeFile(Uri.parse(uriString).getPath()));
    }
}
