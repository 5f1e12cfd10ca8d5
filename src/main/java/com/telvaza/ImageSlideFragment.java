package com.telvaza;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * One page of ImagePagerAdapter: shows the image of its "imgUrl" argument, or the resource
 * "imgUrlInt" when "intData" is set or there is no URL.
 */
public class ImageSlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        Bundle args = getArguments();
        if (args == null) {
            return imageView;
        }
        String url = args.getString("imgUrl", "");
        if (args.getBoolean("intData") || url.isEmpty()) {
            imageView.setImageResource(args.getInt("imgUrlInt", R.mipmap.ic_launcher));
        } else {
            Glide.with(this).load(url).into(imageView);
        }
        return imageView;
    }
}
