// Stand-in for RichText (com.zzhoujay.richtext), not served by any registry: renders HTML with
// android.text.Html and makes each image clickable. Images are not fetched (Html's placeholder is
// shown), so there is no cache, and border and size settings are accepted without effect.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class RichText {

    private final String text;
    private OnImageClickListener imageClickListener;

    private RichText(String text) {
        this.text = text;
    }

    /** Nothing is cached by this stand-in. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String text) {
        return new RichText(text);
    }

    /** Nothing is loaded in the background, so there is nothing to release for a tag. */
    public static void clear(Object tag) {
    }

    public RichText bind(Object tag) {
        return this;
    }

    public RichText showBorder(boolean showBorder) {
        return this;
    }

    public RichText size(int width, int height) {
        return this;
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void into(TextView textView) {
        final SpannableStringBuilder spannable = new SpannableStringBuilder(Html.fromHtml(text == null ? "" : text));
        ImageSpan[] images = spannable.getSpans(0, spannable.length(), ImageSpan.class);
        Arrays.sort(images, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan a, ImageSpan b) {
                return spannable.getSpanStart(a) - spannable.getSpanStart(b);
            }
        });
        final List<String> urls = new ArrayList<>();
        for (ImageSpan image : images) {
            urls.add(image.getSource());
        }
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) {
                        imageClickListener.imageClicked(urls, position);
                    }
                }
            }, spannable.getSpanStart(images[i]), spannable.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
