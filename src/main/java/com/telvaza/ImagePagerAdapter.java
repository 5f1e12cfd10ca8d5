/*
 * Supplies pager pages as ImageSlideFragment instances, each given an image URL, a fallback
 * drawable id and a flag through its argument bundle.
 */
package com.telvaza;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class ImagePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ArrayList<String> imageUrls;
    public final ArrayList<Integer> imageResIds;

    public Boolean boolData = false;

    public ImagePagerAdapter(FragmentManager fm,ArrayList<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
        // Always empty in this constructor, so getCount depends on imageUrls, and the drawable
        // argument falls back to the launcher icon.
        this.imageResIds = new ArrayList<>();
    }
    @Override
    public int getCount() {
        // A null or empty URL list gives zero pages.
        if (imageUrls != null && imageUrls.size() > 0)
            return imageUrls.size();
        if (imageResIds != null && imageResIds.size() > 0)
            return imageResIds.size();
        return 0;

    }
    @Override
    public Fragment getItem(int position) {
        Fragment itemFragment = new ImageSlideFragment();
        Bundle args = null;
        try {
            args = new Bundle();
            // Positions past the URL list get an empty string. If imageUrls is null, the exception
            // is logged and the fragment is returned without arguments.
            args.putString("imgUrl", imageUrls.size()>position ? imageUrls.get(position) : "");
            args.putInt("imgUrlInt", imageResIds.size()>position ? imageResIds.get(position) : R.mipmap.ic_launcher);
            args.putBoolean("intData",boolData);
            itemFragment.setArguments(args);
            return itemFragment;
        } catch (Exception e) {
            AppLog.e("Exception","**",e);
        }
        return itemFragment;
    }

}
