/*
 * Serializable text holder with cont and id; the one-argument constructor leaves id at 0.
 */
package app.home.model;

import java.io.Serializable;

public class TextPayload implements Serializable {
    public String cont;
    public int id;

    public TextPayload() {
    }

    public TextPayload(String cont) {
        this.cont = cont;
    }
}
