// Stand-in for androidx.appcompat.app.AppLocalesStorageHelper: reads the app locales stored in the app's files.
package androidx.appcompat.app;

import android.content.Context;
import android.util.Xml;
import java.io.FileInputStream;
import org.xmlpull.v1.XmlPullParser;

public class AppLocalesStorageHelper {
  private static final String FILE = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

  public static String readLocales(Context context) {
    try (FileInputStream in = context.openFileInput(FILE)) {
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(in, "UTF-8");
      while (parser.next() != XmlPullParser.END_DOCUMENT) {
        if (parser.getEventType() == XmlPullParser.START_TAG && "locales".equals(parser.getName())) {
          String tags = parser.getAttributeValue(null, "application_locales");
          return tags == null ? "" : tags;
        }
      }
    } catch (Exception e) {
      // No stored file, or one that cannot be read: no locales.
    }
    return "";
  }
}
