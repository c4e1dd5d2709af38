package headers;

import java.util.Map;

/**
 * Stands in for the private header map of Glide's LazyHeaders.Builder.
 */
public abstract class HeaderBuilder {
    public Map headers;
}
