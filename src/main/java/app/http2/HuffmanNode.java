/*
 * Node of a 256-way tree: the no-argument constructor builds a branch with 256 child slots, and
 * the other builds a childless leaf holding a code.
 */
package app.http2;

public final class HuffmanNode {
    public final HuffmanNode[] children;
    public final int code;
    public final int bitCount;

    public HuffmanNode() {
        this.code = 0;
        this.bitCount = 0;
        int size = 256;
        this.children = new HuffmanNode[size];
    }

    public HuffmanNode(int code, int bits) {
        this.children = null;
        this.code = code;
        // Maps bits into 1..8: 13 gives 5, while 16 and 0 give 8.
        int remainder = bits & 7;
        this.bitCount = remainder == 0 ? 8 : remainder;
    }
}
