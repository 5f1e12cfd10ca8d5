/*
 * Returns a new default PicassoApi implementation on each call.
 */
package ai.welraro.android.sdk.picassohelper;

import androidx.annotation.Keep;

import com.telvaza.DefaultPicassoApi;
import com.telvaza.PicassoApi;

@Keep
public class PicassoApiFactory {

	public static PicassoApi getPicassoApi() {
		return new DefaultPicassoApi();
	}

}
