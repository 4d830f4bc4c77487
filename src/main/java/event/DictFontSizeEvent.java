package event;

/** Settings asks for the dictionary font size picker. */
public class DictFontSizeEvent {
}
