// Stands in for GreenDroid's obfuscated text item (TextItem): an item with one text.
package greendroid.widget.a;

public abstract class i extends c {

    public String text;

    public i(String text) {
        this.text = text;
    }
}
