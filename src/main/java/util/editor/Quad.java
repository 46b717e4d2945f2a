/*
 * Holds four values of independent types in public mutable fields, reachable directly or through
 * the final getters and setters. Any field may be null, and with no equals or hashCode override
 * two quads compare by identity.
 */
package util.editor;

public final
class Quad<A, B, C, D> {

    public A first;
    public B second;
    public C third;
    public D fourth;

    public
    Quad(A first, B second, C third, D fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public final
    A getFirst() {
        return first;
    }

    public final
    B getSecond() {
        return second;
    }

    public final
    C getThird() {
        return third;
    }

    public final
    D getFourth() {
        return fourth;
    }

    public final
    void setFirst(A first) {
        this.first = first;
    }

    public final
    void setSecond(B second) {
        this.second = second;
    }

    public final
    void setThird(C third) {
        this.third = third;
    }

    public final
    void setFourth(D fourth) {
        this.fourth = fourth;
    }
}
