/*
 * Static helpers that check whether a JSON string parses as a smart-action model, sort parsed
 * messages by type, and stream an HTTP response body into a file. isMessageSilentOrQuickReply uses
 * isJsonHslSupported as a guard, then parses again to read the type and text.
 */
package ai.welraro.android.sdk.internal;

import ai.welraro.android.sdk.data.api.hsl.BaseSmartActionModel;

import androidx.annotation.Keep;

import com.telvaza.BufferedFileSink;
import com.telvaza.FileIo;
import com.telvaza.HslParser;
import com.telvaza.RetryBackoff;
import com.telvaza.StringUtils2;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

@Keep
public class IOUtils extends RetryBackoff {
    public static boolean isJsonHslSupported(String jsonString) {
        try {
            // Both a null parse result and any exception thrown by the parser count as
            // unsupported.
            return HslParser.parse(jsonString) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMessageSilentOrQuickReply(String message, String jsonString) {
        if (StringUtils2.isNotEmpty(message) && StringUtils2.isNotEmpty(jsonString) && isJsonHslSupported(jsonString)) {
            BaseSmartActionModel smartAction = HslParser.parse(jsonString);
            boolean isSilent  = smartAction.getType() == BaseSmartActionModel.SmartActionType.SILENT;
            // True for a TEXT action whose text fails StringUtils2.isNotEmpty, for example a TEXT
            // model with empty text.
            boolean isTextOnly = smartAction.getType() == BaseSmartActionModel.SmartActionType.TEXT && !StringUtils2.isNotEmpty(smartAction.getText());
            return isSilent || isTextOnly;
        }
        return false;
    }

    public static File writeResponseBodyToDisk(String filePath, ResponseBody body) {
        // Zero returns null without creating a file, and so does any negative value, such as the
        // -1 OkHttp reports when the length is unknown.
        if (body.contentLength() <= 0)
            return null;

        File file = null;
        try {
            file = new File(filePath);

            BufferedFileSink sink = FileIo.buffer(FileIo.sink(file));
            try {
                // The finally block closes the sink even when writeAll throws, and that
                // IOException then reaches the outer catch.
                sink.writeAll(body.source());
            } finally {
                sink.close();
            }
        } catch (IOException e) {
            // After an IOException null is returned, since the file may be missing or only
            // partly written.
            AnalyticUtils.logException(e);
            return null;
        }
        return file;
    }
}
