// Stand-in for RichText (com.zzhoujay.richtext), not served by any registry: click on an image.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {

    /**
     * @param imageUrls the src of every image in the text, in order
     * @param position  index of the clicked image in imageUrls
     */
    void imageClicked(List<String> imageUrls, int position);
}
