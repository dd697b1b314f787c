/*
 * Holds update metadata parsed from JSON; every field carries @Expose because the shared Gson
 * skips fields without it, and @SerializedName maps JSON keys such as packagePath onto differently
 * named fields.
 */
package cc.gz.icecube;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class UpdateInfo {

    @SerializedName("version")
    @Expose
    public String version;
    @SerializedName("desc")
    @Expose
    public String description;
    @SerializedName("packagePath")
    @Expose
    public String pkgurl;
    @SerializedName("lowVersion")
    @Expose
    public String minversion;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("device")
    @Expose
    public int device;

}
