// Stand-in for Banner (com.youth.banner), not served by any registry: click on a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    /** @param position 0-based index into the images given to the banner */
    void OnBannerClick(int position);
}
