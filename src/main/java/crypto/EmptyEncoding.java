/*
 * Encoding variant with type 2, no data bytes and a zero flag.
 */
package crypto;

public final class EmptyEncoding extends EncodingSpec {
    @Override
    public void encode() {
        this.type = 2;
        this.data = new byte[0];
        this.flag = 0;
    }
}
