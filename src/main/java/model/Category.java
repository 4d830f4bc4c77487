package model;

/**
 * A top-level category of the micro library; ItemPosition names the one the user selected.
 */
public class Category {
}
