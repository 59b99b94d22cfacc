/*
 * Declares read-only ad targeting data: birthday, gender, location, keywords, age restriction, a
 * test flag and personalization. The whole interface, and several of its getters, are deprecated.
 */
package app.ads;

import android.location.Location;

import androidx.annotation.RecentlyNonNull;

import java.util.Date;
import java.util.Set;

@Deprecated
public interface AdTargeting {

    @Deprecated
    @RecentlyNonNull
    Date getBirthday();

    int getGender();

    @RecentlyNonNull
    Location getLocation();

    @RecentlyNonNull
    Set<String> getKeywords();

    @Deprecated
    int getAgeRestriction();

    @Deprecated
    boolean isTesting();

    boolean isPersonalized();
}
