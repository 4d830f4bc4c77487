package data;

/** An entry of a download list that is known by its identifier. */
public class CatalogItem {
    public String identifier;
}
