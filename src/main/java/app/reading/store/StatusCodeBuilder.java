/*
 * Turns a BookTag's status checks into string fields. It always produces a code, and for some
 * statuses it also produces extra and detail values copied from the tag. Call build before the
 * getters: until then getCode returns null, and extra and detail are empty strings.
 */
package app.reading.store;

import lesson.BookTag;

public class StatusCodeBuilder {
    private String code;
    private String extra;
    private String detail;
    private BookTag bookTag;

    public StatusCodeBuilder(BookTag bookTag) {
        this.bookTag = bookTag;
        this.detail = "";
        this.extra = "";
    }

    public String getCode() {
        return this.code;
    }

    public String getExtra() {
        return this.extra;
    }

    public String getDetail() {
        return this.detail;
    }

    public StatusCodeBuilder build() {
        // Checks run in a fixed order: 204, 206, 205 and 207, then 210, 201, 202 and 208, and last
        // the tag's own statusCode. So a tag that reports both 204 and 206 yields the code "204".
        if (!this.bookTag.isStatus204()) {
            if (this.bookTag.isStatus206()) {
                this.code = String.valueOf(206);
                this.extra = String.valueOf(this.bookTag.value);
            } else if (this.bookTag.isStatus205()) {
                this.code = String.valueOf(205);
                this.extra = String.valueOf(this.bookTag.value);
            } else if (this.bookTag.isStatus207()) {
                this.code = String.valueOf(207);
                this.detail = String.valueOf(this.bookTag.detailValue);
                this.extra = String.valueOf(this.bookTag.extraValue);
            } else {
                // Only the code is set here; detail and extra keep their current values.
                this.code = String.valueOf(this.bookTag.isStatus210() ? 210 : this.bookTag.isStatus201() ? 201 : this.bookTag.isStatus202() ? 202 : this.bookTag.isStatus208() ? 208 : this.bookTag.statusCode);
            }
        } else {
            // For 204, detail comes from value and extra from extraValue; for 207, detail comes
            // from detailValue instead.
            this.code = String.valueOf(204);
            this.detail = String.valueOf(this.bookTag.value);
            this.extra = String.valueOf(this.bookTag.extraValue);
        }
        // Returns this builder so a getter can be chained after build.
        return this;
    }
}
