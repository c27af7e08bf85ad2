/*
 * Stand-in for the IAB Open Measurement SDK's partner (not served by any registry): the integration's
 * name and version, kept as given.
 */
package omidsession;

public final class OmidPartner {
    private final String name;
    private final String version;

    private OmidPartner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static OmidPartner createPartner(String name, String version) {
        if (name == null || name.isEmpty() || version == null || version.isEmpty()) {
            throw new IllegalArgumentException("Partner name and version must not be empty");
        }
        return new OmidPartner(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
