/*
 * Shows a wrap-around carousel of four UPI app guides, each page pairing a screenshot, a logo, a
 * description and a name. The index in currentPage picks the same position from four parallel
 * resource arrays. onCreate renders the first page, and the prev and next arrow listeners shift
 * the index and redraw every page element. Views are looked up through findCachedViewById, which
 * memoizes findViewById results in viewCache, so it should only be called after setContentView has
 * inflated the layout. The toolbar's home button leaves the screen via onBackPressed.
 */
package com.telvaza.ui.upi_disbursal;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.telvaza.R;
import com.telvaza.mw2;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UpiScreenshotActivity extends AppCompatActivity {
    /**
     * Zero-based index into all four arrays below. It starts at 0, so the screen opens on the
     * first entry, and both listeners keep it between 0 and length minus 1.
     */
    public int currentPage;
    /**
     * Lazily created map from view id to the view found for it. It is raw-typed, so each lookup
     * casts the result.
     */
    public HashMap viewCache;
    /**
     * The four arrays are index-aligned per page and must stay the same length. The page counter
     * and both wrap rules use only this array's length, while every array is indexed with
     * currentPage, so a shorter array would throw on the later pages.
     */
    public final int[] screenshotDrawables = { R.drawable.ic_bhim_upi_ss,
            R.drawable.ic_google_pay_upi_ss, R.drawable.ic_phonepe_upi_ss,
            R.drawable.ic_paytm_upi_ss };
    public final int[] logoDrawables = { R.drawable.ic_bhim_logo_ss, R.drawable.ic_google_pay_logo_ss,
            R.drawable.ic_phonepe_logo_ss, R.drawable.ic_paytm_logo_ss };
    public final int[] descriptionIds = { R.string.desc_bhim, R.string.desc_google_pay,
            R.string.desc_phonepe, R.string.desc_paytm };
    public final int[] nameIds = { R.string.name_upi_bhim, R.string.name_upi_google_pay,
            R.string.name_upi_phonepe, R.string.name_upi_paytm };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_screenshot);
        // setContentView has to run before this line, or findCachedViewById would find no toolbar
        // here.
        setSupportActionBar((Toolbar) findCachedViewById(R.id.upi_screenshot_toolbar));
        ((Toolbar) findCachedViewById(R.id.upi_screenshot_toolbar)).setNavigationIcon(R.drawable.ic_back_arrow);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.F(getString(R.string.how_to_find_upi_id));
        }
        // Fetched with plain findViewById and captured as a final local, so both click listeners
        // below reuse the same instance.
        final ImageSwitcher imageSwitcher = (ImageSwitcher) findViewById(R.id.imgSw);
        if (imageSwitcher != null) {
            // The factory has to be installed before the first setImageResource call, because
            // ImageSwitcher loads images into the views this factory creates.
            imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    ImageView imageView = new ImageView(UpiScreenshotActivity.this.getApplicationContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // These padding values are raw pixels.
                    imageView.setPadding(8, 8, 8, 8);
                    return imageView;
                }
            });
        }
        if (imageSwitcher != null) {
            imageSwitcher.setImageResource(this.screenshotDrawables[this.currentPage]);
        }
        TextView pageNoView = (TextView) findCachedViewById(R.id.tv_page_no);
        mw2.e(pageNoView, "tv_page_no");
        // The index is shown one-based, so with currentPage 0 and four screenshots this reads
        // "1/4".
        pageNoView.setText(String.valueOf(this.currentPage + 1) + "/" + this.screenshotDrawables.length);
        TextView descView = (TextView) findCachedViewById(R.id.tv_upi_desc_ss);
        if (descView != null) {
            descView.setText(this.descriptionIds[this.currentPage]);
        }
        TextView nameView = (TextView) findCachedViewById(R.id.tv_upi_name_ss);
        if (nameView != null) {
            nameView.setText(this.nameIds[this.currentPage]);
        }
        Animation slideIn = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        if (imageSwitcher != null) {
            // The animations are attached after the first image is set, so only later page changes
            // slide.
            imageSwitcher.setInAnimation(slideIn);
        }
        Animation slideOut = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        if (imageSwitcher != null) {
            imageSwitcher.setOutAnimation(slideOut);
        }
        ((ImageView) findCachedViewById(R.id.prev)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Example of the step below: from page 0, 0 - 1 is negative, so the length 4 is
                // chosen and minus one gives page 3. From page 2 the result is 2 - 1 = 1.
                UpiScreenshotActivity upiScreenshotActivity = UpiScreenshotActivity.this;
                // Step back one page, wrapping around to the last page
                upiScreenshotActivity.currentPage = ((UpiScreenshotActivity.this.currentPage - 1) >= 0 ? UpiScreenshotActivity.this.currentPage : UpiScreenshotActivity.this.screenshotDrawables.length) - 1;
                // The redraw steps from here on repeat those in the next listener and must be
                // changed together.
                ImageSwitcher imageSwitcher2 = imageSwitcher;
                if (imageSwitcher2 != null) {
                    imageSwitcher2.setImageResource(UpiScreenshotActivity.this.screenshotDrawables[UpiScreenshotActivity.this.currentPage]);
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) UpiScreenshotActivity.this.findCachedViewById(R.id.iv_upi_logo);
                if (appCompatImageView != null) {
                    appCompatImageView.setImageResource(UpiScreenshotActivity.this.logoDrawables[UpiScreenshotActivity.this.currentPage]);
                }
                TextView pageNoView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_page_no);
                mw2.e(pageNoView, "tv_page_no");
                pageNoView.setText(String.valueOf(UpiScreenshotActivity.this.currentPage + 1) + "/" + UpiScreenshotActivity.this.screenshotDrawables.length);
                TextView descView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_upi_desc_ss);
                if (descView != null) {
                    descView.setText(UpiScreenshotActivity.this.descriptionIds[UpiScreenshotActivity.this.currentPage]);
                }
                TextView nameView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_upi_name_ss);
                if (nameView != null) {
                    nameView.setText(UpiScreenshotActivity.this.nameIds[UpiScreenshotActivity.this.currentPage]);
                }
            }
        });
        ((ImageView) findCachedViewById(R.id.next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Example of the step below: from the last page, 3, the value 3 + 1 is not below
                // 4, so the index resets to 0. From page 1 it becomes 2.
                UpiScreenshotActivity upiScreenshotActivity = UpiScreenshotActivity.this;
                // Advance one page, wrapping around to the first page
                upiScreenshotActivity.currentPage = (upiScreenshotActivity.currentPage + 1 < UpiScreenshotActivity.this.screenshotDrawables.length) ? UpiScreenshotActivity.this.currentPage + 1 : 0;
                ImageSwitcher imageSwitcher2 = imageSwitcher;
                if (imageSwitcher2 != null) {
                    imageSwitcher2.setImageResource(UpiScreenshotActivity.this.screenshotDrawables[UpiScreenshotActivity.this.currentPage]);
                }
                AppCompatImageView appCompatImageView = (AppCompatImageView) UpiScreenshotActivity.this.findCachedViewById(R.id.iv_upi_logo);
                if (appCompatImageView != null) {
                    appCompatImageView.setImageResource(UpiScreenshotActivity.this.logoDrawables[UpiScreenshotActivity.this.currentPage]);
                }
                TextView pageNoView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_page_no);
                mw2.e(pageNoView, "tv_page_no");
                pageNoView.setText(String.valueOf(UpiScreenshotActivity.this.currentPage + 1) + "/" + UpiScreenshotActivity.this.screenshotDrawables.length);
                TextView descView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_upi_desc_ss);
                if (descView != null) {
                    descView.setText(UpiScreenshotActivity.this.descriptionIds[UpiScreenshotActivity.this.currentPage]);
                }
                TextView nameView = (TextView) UpiScreenshotActivity.this.findCachedViewById(R.id.tv_upi_name_ss);
                if (nameView != null) {
                    nameView.setText(UpiScreenshotActivity.this.nameIds[UpiScreenshotActivity.this.currentPage]);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem menuItem) {
        mw2.f(menuItem, "item");
        // android.R.id.home is the id delivered when the toolbar's navigation icon is tapped.
        // Returning true consumes the event, so the superclass does not handle it too.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Returns the view for an id and caches hits in viewCache, creating the map on first use. A
     * null result is stored but reads back as null, so an id missing from the layout is looked up
     * again on every call rather than remembered.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
