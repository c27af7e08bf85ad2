package data.sqlite;

/**
 * Creates sqlite open helper.
 */
public interface OpenHelperFactory {

    /**
     * creates open helper using configuration.
     */
    OpenHelper create(OpenHelperConfig configuration);
}
