/*
 * Turns chat text with :name: emoji codes, paired *, _, ` and ~ style markers and a few HTML tags
 * into Android text. HTML tags are first rewritten to markers, then one regex finds every marker
 * and emoji code. getMatchersMap groups the hits by their last character, so each marker kind and
 * all emoji codes are handled as separate lists. Styles become spans over the marked range and
 * emoji codes become ImageSpans with bitmaps fetched by URL. Every character to drop is recorded
 * as a range against the unmodified input and deleted last, from the end backwards. The TextView
 * entry points run this on WelraroAsync and deliver the result through a Callback, which by
 * default sets it on a weakly held view.
 */
package ai.welraro.android.sdk.emoji;

import ai.welraro.android.sdk.Callback;
import ai.welraro.android.sdk.WelraroException;
import ai.welraro.android.sdk.R;
import ai.welraro.android.sdk.image.ImageLoader;
import ai.welraro.android.sdk.sync.AsyncListener;
import ai.welraro.android.sdk.sync.WelraroAsync;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.telvaza.ImageRequest;
import androidx.core.content.ContextCompat;
import com.telvaza.SdkConfig;
import com.telvaza.TintTransformation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public class EmojiLoader {
    /**
     * At a marker character, group 1 matches that one character; otherwise the :name: alternative
     * is tried, so an underscore inside a code such as :thumbs_up: is consumed by the emoji match
     * and never counted as an italic marker.
     */
    public static final String REGEX_CONCATENATED = "(\\*|_|~|`)|:([a-zA-Z0-9_]+):";
    public static final String REGEX_TEXT_STYLE = "(\\*|_|~|`)";
    public static final String REGEX_TYPE_EMOJI = ":([a-zA-Z0-9_]+):";
    /**
     * Example: a 40 px text size gives emojis 34 px square.
     */
    private static final float EMOJI_SIZE = 0.85f; //fraction of the text size
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static EmojiLoader mInstance;
    private final Pattern concatenatedPattern = Pattern.compile(REGEX_CONCATENATED);
    /**
     * A range ending at or before the other's start sorts after it, so ranges come out from the
     * end of the text to the start, and identical ranges compare equal; for example (0,1) against
     * (3,4) returns 1, putting (3,4) first.
     */
    private final Comparator<Point> reversedPointsComparator = new Comparator<Point>() {
        /**
         * We sort and replace the styles in the reversed order to
         * accommodate replacing the found styles with "" (empty string) and
         * still keep the style end position a valid replacing position,
         * with no need to update the reference of the style positions.
         */
            @Override
            public int compare(Point p1, Point p2) {
                if(p1.x == p2.x && p1.y == p2.y) {
                    return 0;
                }
                if(p1.y <= p2.x) {
                    return 1;
                } else {
                    return -1;
                }
            }
        };

    private EmojiLoader() {
    }

    /**
     * Reads the application context and text size on the calling thread, then does HTML
     * conversion, bitmap fetching and span building inside the Callable passed to WelraroAsync; a
     * null or empty result, which the public overload returns for empty input, is reported as
     * failure with a null exception.
     */
    private void createWelraroEmojiSpannable(final TextView textView, final String inputString, final int emojiDirectColor, final Callback<CharSequence> callback) {
        final Context appContext = textView.getContext().getApplicationContext();
        final float textSize = textView.getTextSize();
        WelraroAsync.get(new Callable<CharSequence>() {
            @Override
            public CharSequence call() throws Exception {
                String inputString1 = inputString;
                inputString1 = replaceStringContainingHtmlToEmoji(inputString1);
                return createWelraroEmojiSpannable(appContext, inputString1, textSize * EMOJI_SIZE, emojiDirectColor);
            }
        }, new AsyncListener<CharSequence>() {
            @Override
            public void onResponse(CharSequence charSequence) {
                if(TextUtils.isEmpty(charSequence)) {
                        if(callback != null) {
                            //emojifying failed, so notifying failure.
                            callback.failure(null);
                        }
                    } else {
                        callback.success(charSequence);
                    }
                }
        });
    }

    /**
     * Builds the same request shape as getEmojiDrawable, without tint, and returns the bitmap
     * directly; only createWelraroEmojiSpannable calls it, and that method treats a null bitmap as
     * a failed emoji.
     */
    private Bitmap getBitmapFromUrl(Context context, String emojiUrl) {
        ImageRequest.Builder imageBuilder = new ImageRequest.Builder();
        imageBuilder.url(emojiUrl);
        imageBuilder.placeholder(R.drawable.ic_placeholder_haptiklib);
        imageBuilder.cacheStrategy(ImageRequest.CacheStrategy.SOURCE);
        return ImageLoader.getBitmapSync(context, imageBuilder.build());
    }

    public static EmojiLoader getInstance() {
        if (mInstance == null) {
            mInstance = new EmojiLoader();
        }

        return mInstance;
    }

    /**
     * Returns the index of the first character trim() keeps, which is the count of leading
     * whitespace: "  hi" trims to "hi", found at 2. An empty or all-whitespace string trims to "",
     * which indexOf finds at 0, so nothing is counted.
     */
    private int numOfSpacesToRemove(@NonNull String stringToSearch) {
        return stringToSearch.indexOf(stringToSearch.trim());
    }

    /**
     * Markers of one kind are paired in text order, first with second and third with fourth, and
     * each span covers both marker characters.
     */
    private void processTextStyles(@NonNull final String textStyle, @NonNull final List<MatchResult> matchResults,
                                   @NonNull final SpannableStringBuilder result, @NonNull final List<Point> invalidPositionMatches) {
        //assuming that the order of the textStyles list stores the styles in its correct order
        //{styleStartSection, styleEndSection, styleStartSection, styleEndSection, ...}
        MatchResult start;
        MatchResult end;
        // The size()-1 bound skips a trailing unpaired marker, which then stays in the text; for
        // example "*a* *b" has three * hits, so only [0,3) is bolded and the last * remains.
        for (int matchIndex = 0; matchIndex < matchResults.size() - 1; matchIndex += 2) {
            start = matchResults.get(matchIndex);
            end = matchResults.get(matchIndex + 1);
            //style section
            if (textStyle.startsWith("*")) {
                //bold
                result.setSpan(new StyleSpan(Typeface.BOLD),
                        start.start(), end.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (textStyle.startsWith("_")) {
                //italic
                result.setSpan(new StyleSpan(Typeface.ITALIC),
                        start.start(), end.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (textStyle.startsWith("`")) {
                //underline
                result.setSpan(new UnderlineSpan(),
                        start.start(), end.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (textStyle.startsWith("~")) {
                //strikethrough
                result.setSpan(new StrikethroughSpan(),
                        start.start(), end.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Both marker characters are queued in input coordinates; when removeInvalidPositions
            // deletes them, the spanned builder shrinks the span with them, so "*hi*" ends as a
            // bold "hi".
            invalidPositionMatches.add(new Point(start.start(), start.start() + 1));
            invalidPositionMatches.add(new Point(end.end() - 1, end.end()));
        }
    }

    /**
     * Deleting from the last range backwards keeps every earlier recorded offset valid, because
     * each deletion only shifts text after it.
     */
    private void removeInvalidPositions(@NonNull SpannableStringBuilder result, @NonNull final List<Point> invalidPositionMatches) {
        //sorting the invalid positions in their reverse order
        Collections.sort(invalidPositionMatches, reversedPointsComparator);
        //we replace the found matches with "" (empty text)
        for(Point invalidPositionMatch: invalidPositionMatches) {
            result.replace(invalidPositionMatch.x, invalidPositionMatch.y, "");
        }
    }

    /**
     * Queues the whole :name: code for deletion; only when the code starts the message is the
     * whitespace right after it queued too, so the remaining text does not open with a gap.
     * Example: ":wave:  hi" queues (0,6) and (6,8), leaving "hi".
     */
    private void updateInvalidPositionMatchesForEmojis(@NonNull List<Point> invalidPositionMatches,
                                                       int emojiStartPosition, int emojiEndPosition,
                                                       final String emojiString) {
        //adding emoji positions to the invalidPositionMatches so the emoji string can be removed later
        invalidPositionMatches.add(new Point(emojiStartPosition, emojiEndPosition));
        //stripping off the spaces following the emoji
        //checking if this is the first emoji
        int startOfEmoji = emojiStartPosition;
        if (startOfEmoji == 0) {
            int numOfSpacesToRemove = numOfSpacesToRemove(emojiString.substring(emojiEndPosition));
            if (numOfSpacesToRemove > 0) {
                //we have spaces to remove from the end of the emoji
                invalidPositionMatches.add(new Point(emojiEndPosition, emojiEndPosition + numOfSpacesToRemove));
            }
        }
    }

    /**
     * Produces styled text with no images: every emoji code is queued for removal instead of being
     * fetched, so no image loading happens here.
     */
    public CharSequence createTextStyleSpannableAndRemoveEmojis(String inputString) {
        inputString = replaceStringContainingHtmlToEmoji(inputString);
        SpannableStringBuilder result = new SpannableStringBuilder(inputString);
        List<Point> invalidPositionMatches = new ArrayList<>();
        Map<String, List<MatchResult>> matchersPatternMap = getMatchersMap(inputString, concatenatedPattern);
        // The map's iteration order is unspecified, which does not affect the result because spans
        // and deletion ranges are all recorded against the unmodified input and deletions happen
        // only after the loop.
        for (final String identifier: matchersPatternMap.keySet()) {
            final List<MatchResult> matches = matchersPatternMap.get(identifier);
            if (identifier.startsWith(":")) {
                //emoji matches
                for(final MatchResult match: matches) {
                    updateInvalidPositionMatchesForEmojis(invalidPositionMatches, match.start(), match.end(), inputString);
                }
            } else {
                //style matches
                processTextStyles(identifier, matches, result, invalidPositionMatches);
            }
        }
        removeInvalidPositions(result, invalidPositionMatches);
        return result;
    }

    /**
     * Asynchronous single-code form, e.g. ":smile:", with the image delivered to listener by
     * ImageLoader; Color.TRANSPARENT means no tint, and any other color adds a TintTransformation.
     */
    public void getEmojiDrawable(final Context context, final String imageText, @ColorInt final int emojiDirectColor, AsyncListener<Drawable> listener) {
        ImageRequest.Builder imageBuilder = new ImageRequest.Builder();
        imageBuilder.url(getEmojiUrl(imageText, SdkConfig.getInstance().getMobileAssetsApiKey()));
        imageBuilder.placeholder(R.drawable.ic_placeholder_haptiklib);
        imageBuilder.cacheStrategy(ImageRequest.CacheStrategy.SOURCE);
        if(emojiDirectColor != Color.TRANSPARENT) {
            imageBuilder.transformation(TintTransformation.create(emojiDirectColor));
        }
        ImageLoader.getDrawable(context, imageBuilder.build(), listener);
    }

    /**
     * Drops the first and last characters, the colons, so ":smile:" becomes "smile" and the file
     * name emoji_smile.png under the key's folder; the text must be at least two characters long,
     * or substring throws.
     */
    public String getEmojiUrl(String emojiText, String mobileAssetsApiKey) {
        String imageText = emojiText.substring(1, emojiText.length() - 1);
        return "https://mobileassets.example/" + mobileAssetsApiKey + "/emoji_" + imageText + ".png";
    }

    /**
     * Collects every match in text order; toMatchResult takes a snapshot of each hit so that later
     * find() calls do not change it.
     */
    public List<MatchResult> getMatchersForText(String inputString, Pattern patternToMatch) {
        Matcher matcher = patternToMatch.matcher(inputString);
        List<MatchResult> matchers = new ArrayList<>();
        while (matcher.find()) {
            matchers.add(matcher.toMatchResult());
        }
        return matchers;
    }

    public Map<String, List<MatchResult>> getMatchersMap(String inputString, Pattern patternToMatch) {
        Map<String, List<MatchResult>> matchers = new HashMap<>();
        Matcher matcher = patternToMatch.matcher(inputString);
        MatchResult result;
        String key;
        List<MatchResult> value;
        while (matcher.find()) {
            result = matcher.toMatchResult();
            // The key is the match's last character: the marker itself for a style hit and ":" for
            // every emoji code, so all codes share one list. Lists keep text order; for example
            // "*a* :x:" gives {"*": [0, 2], ":": [4]}.
            key = result.group().substring(result.group().length() - 1);
            value = matchers.get(key);
            if(value == null) {
                value = new ArrayList<>();
            }
            value.add(result);
            matchers.put(key, value);
        }
        return matchers;
    }

    /**
     * Passes a null color, so _mono emojis take the view's current text color, and sets the result
     * on the view only if it still exists; the callback holds the view weakly, so pending
     * background work does not keep it alive.
     */
    public void loadWelraroEmojiText(TextView textView, String inputString) {
        final WeakReference<TextView> weakTextView = new WeakReference<>(textView);
        loadWelraroEmojiText(textView, inputString, null, new Callback<CharSequence>() {
            @Override
            public void success(CharSequence charSequence) {
                TextView textView1 = weakTextView.get();
                if (textView1 != null) {
                    textView1.setText(charSequence, TextView.BufferType.NORMAL);
                }
            }

            @Override
            public void failure(WelraroException exception) {

            }
        });
    }

    public void loadWelraroEmojiTextWithDirectColor(TextView textView, String inputString, int emojiDirectColor, final Callback<CharSequence> callback) {
        // Replaced with the rupee sign character before any matching, so this code is never
        // fetched as an image; the input must be non-null here.
        inputString = inputString.replace(":rupee_mono:", "\u20b9");

        final WeakReference<TextView> weakTextView = new WeakReference<>(textView);
        // Without a callback, a default one sets the result on the weakly held view and ignores
        // failure, so the view keeps its old text.
        if(callback != null) {
            createWelraroEmojiSpannable(textView, inputString, emojiDirectColor, callback);
        } else {
            createWelraroEmojiSpannable(textView, inputString, emojiDirectColor, new Callback<CharSequence>() {
                @Override
                public void success(CharSequence charSequence) {
                    TextView textView1 = weakTextView.get();
                    if (textView1 != null) {
                        textView1.setText(charSequence, TextView.BufferType.NORMAL);
                    }
                }

                @Override
                public void failure(WelraroException exception) {
                    //no need to implement this
                }
            });
        }
    }

    /**
     * Unlike createTextStyleSpannableAndRemoveEmojis, every match is deleted, unpaired markers
     * included, and no styling is applied; reversing the list deletes from the end so earlier
     * offsets stay valid, and trim() clears both ends. Example: "_hi_ :x: " becomes "hi".
     */
    public String removeEmojisAndTrimAtEnd(String inputString) {
        if(TextUtils.isEmpty(inputString)) {
            return inputString;
        }

        inputString = replaceStringContainingHtmlToEmoji(inputString);
        List<MatchResult> matcherList = getMatchersForText(inputString, concatenatedPattern);
        if (!matcherList.isEmpty()) {
            Collections.reverse(matcherList);
            SpannableStringBuilder result = new SpannableStringBuilder(inputString);
            for (MatchResult match : matcherList) {
                result.replace(match.start(), match.end(), "");
            }
            return result.toString().trim();
        }
        return inputString;
    }

    public String replaceStringContainingHtmlToEmoji(String inputString) {

        // The rewrite runs only if an opening b, i or u tag or <br> appears, so a string holding
        // just "</b>" is left unchanged.
        if (inputString.contains("<b>") ||
                inputString.contains("<i>") ||
                inputString.contains("<u>") ||
                inputString.contains("<br>")) {

            // The pattern matches both the opening and the closing tag, so "<b>hi</b>" becomes
            // "*hi*".
            inputString = inputString.replaceAll("<\\/*[b]>", "*");
            inputString = inputString.replaceAll("<\\/*[i]>", "_");
            inputString = inputString.replaceAll("<\\/*[u]>", "`");
            inputString = inputString.replaceAll("<br>", "\n");
        }
        return inputString;
    }

    /**
     * emojiDirectColor is used as a color value, not a resource ID, with the default view-setting
     * callback.
     */
    public void loadWelraroEmojiText(TextView textView, String inputString, int emojiDirectColor) {
        loadWelraroEmojiTextWithDirectColor(textView, inputString, emojiDirectColor, null);
    }

    /**
     * Blocking form, run inside the background Callable; textSize is the emoji edge in pixels, and
     * empty input returns null, which the async path reports as failure.
     */
    public CharSequence createWelraroEmojiSpannable(Context context, String inputString, float textSize, int emojiDirectColor) {
        if (!inputString.isEmpty()) {
            Bitmap emoji;
            SpannableStringBuilder result;
            String emojiUrl;
            result = new SpannableStringBuilder(inputString);
            List<Point> invalidPositionMatches = new ArrayList<>();
            MatchResult match;
            Map<String, List<MatchResult>> matchersPatternMap = getMatchersMap(inputString, concatenatedPattern);
            for(final String identifier: matchersPatternMap.keySet()) {
                final List<MatchResult> matches = matchersPatternMap.get(identifier);
                if(identifier.startsWith(":")) {
                    //emoji section
                    for(int matchIndex = 0; matchIndex < matches.size(); matchIndex++) {
                        int matchStart, matchEnd;
                        match = matches.get(matchIndex);
                        matchStart = match.start();
                        matchEnd = match.end();
                        final String emojiString = match.group();
                        emojiUrl = getEmojiUrl(emojiString, SdkConfig.getInstance().getMobileAssetsApiKey());
                        emoji = getBitmapFromUrl(context, emojiUrl);
                        // A fetched bitmap is shown through an ImageSpan laid over the code's own
                        // characters, which therefore stay in the text; a failed fetch falls back
                        // to deleting the code.
                        if (emoji != null) {
                            final Resources resources = context.getResources();
                            final Drawable drawableEmoji = new BitmapDrawable(resources, emoji);
                            if(emojiString.endsWith("_mono:")) {
                                // SRC_IN keeps the image's alpha shape but paints it in
                                // emojiDirectColor; mutate() gives this drawable its own state
                                // before the filter is set.
                                drawableEmoji.mutate().setColorFilter(emojiDirectColor, PorterDuff.Mode.SRC_IN);
                            }
                            // Square bounds with textSize truncated to int, so 34.0 px becomes 34
                            // by 34.
                            drawableEmoji.setBounds(0, 0, (int)textSize, (int)textSize);
                            result.setSpan(new ImageSpan(drawableEmoji, ImageSpan.ALIGN_BASELINE), matchStart, matchEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            updateInvalidPositionMatchesForEmojis(invalidPositionMatches, matchStart, matchEnd, inputString);
                        }
                    }
                } else {
                    //styles section
                    //assuming that the order of the textStyles list stores the styles in its correct order
                    //{styleStartSection, styleEndSection, styleStartSection, styleEndSection, ...}
                    processTextStyles(identifier, matches, result, invalidPositionMatches);
                }
            }
            //sorting the invalid positions in their reverse order
            removeInvalidPositions(result, invalidPositionMatches);
            return result;
        }

        return null;
    }

    public void loadWelraroEmojiText(TextView textView, String inputString, Integer emojiTextColor, Callback<CharSequence> callback) {
        int emojiDirectColor;
        if(emojiTextColor != null) {
            // emojiTextColor is a color resource ID resolved against the view's context; null
            // picks the view's current text color instead, so _mono emojis match the text.
            emojiDirectColor = ContextCompat.getColor(textView.getContext(), emojiTextColor);
        } else {
            emojiDirectColor = textView.getCurrentTextColor();//if theColor passed is null, we are using the text color of the passed text view
        }
        loadWelraroEmojiTextWithDirectColor(textView, inputString, emojiDirectColor, callback);
    }
}
