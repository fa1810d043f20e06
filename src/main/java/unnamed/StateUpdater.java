/*
 * Applies one fixed, branch-free sequence of bitwise AND, OR, XOR and AND-NOT steps to the fields
 * of a shared BitState, changing that object in place. Only bitwise operators are used, so each
 * bit position of every result depends only on the same bit position of the inputs, and each field
 * can be read as a bundle of parallel one-bit lanes. The work runs in stages: a stage combines a
 * few fields into scratch values, then XORs its result into one field such as I, e, E, y or bY,
 * and later stages read that updated field as input. Fields double as scratch space and are
 * overwritten many times, so the order of the statements is the computation itself. The BitState
 * is fixed at construction and shared with the caller, who sees every change once transform()
 * returns.
 */
package unnamed;

/**
 * Package-private and final, so only code in this package can create it and it cannot be
 * subclassed; each instance is tied to one BitState for its whole life.
 */
final class StateUpdater implements StateFunction {
    /**
     * The BitState that every transform() call reads and writes. In the shown code it is assigned
     * only in the constructor, so repeated calls keep working on the same object, and each call
     * starts from whatever the previous call left in its fields.
     */
    private BitState state;

    /**
     * Stores the reference it is given, so every transform() changes that same BitState object and
     * the caller sees the changes. The constructor does not check for null; a null state only
     * fails at the first field access inside transform().
     */
    StateUpdater(BitState state) {
        this.state = state;
    }

    /**
     * Runs the whole update as one straight sequence of assignments with no branches, loops or
     * calls, so the same steps run whatever the field values are. Results are left in the BitState
     * fields for the caller to read. Any reordering changes the outcome, because most fields are
     * read both before and after they are reassigned.
     */
    @Override
    public final void transform(byte[] input, byte[] output) {
        // ck starts as a scratch value built from bD, ck and ak. It has to read bD here, because
        // bD is rebuilt from aS and aG a little further down and holds a different value from then
        // on.
        this.state.ck = this.state.bD ^ this.state.ck;
        this.state.ck = this.state.ak & ~this.state.ck;
        // These three XORs form a chain: each folds the previous result into the next field, so aq
        // ends as the XOR of the entry values of aU, aS, ci and aq. One-bit example: aU=1, aS=0,
        // ci=1, aq=1 gives aS=1, then ci=0, then aq=1, which equals 1^0^1^1.
        this.state.aS = this.state.aU ^ this.state.aS;
        this.state.ci = this.state.aS ^ this.state.ci;
        this.state.aq = this.state.ci ^ this.state.aq;
        this.state.ck = this.state.aq ^ this.state.ck;
        // aG is updated here, before the block that follows reads it many times; every later read
        // of aG in this stage sees the new value. aG is updated a second time near the end of the
        // method.
        this.state.aG = this.state.ck ^ this.state.aG;
        this.state.bU = this.state.aG ^ this.state.bU;
        this.state.ck = this.state.D | this.state.bU;
        this.state.aq = this.state.L ^ this.state.aG;
        this.state.bV = this.state.aq ^ this.state.bV;
        // The &= ~ form clears every bit that is set in D and keeps the rest of bV. For example,
        // bV=1011 and D=0110 give 1001. This masking step recurs throughout the method.
        this.state.bV &= ~this.state.D;
        // (v | aq) ^ aq equals v & ~aq, so ci briefly holds the bits of v that are not in aq
        // before it is ORed with D. Example: v=1100, aq=1010 gives v|aq=1110, then ^aq=0100, which
        // is 1100 & 0101.
        this.state.ci = this.state.v | this.state.aq;
        this.state.ci = this.state.aq ^ this.state.ci;
        this.state.ci = this.state.D | this.state.ci;
        // aS = L & ~aG, followed by bD = aS | aG, gives bD = L | aG. Example: L=1100, aG=1010
        // gives aS=0100 and bD=1110. aS itself is kept, because it feeds bv, R and bD again below.
        this.state.aS = this.state.L & ~this.state.aG;
        this.state.bD = this.state.aS | this.state.aG;
        this.state.bD &= ~this.state.v;
        this.state.bD = this.state.aG ^ this.state.bD;
        this.state.bv = this.state.aS ^ this.state.bv;
        this.state.ci = this.state.bv ^ this.state.ci;
        this.state.bv = this.state.v | this.state.aS;
        this.state.bv = this.state.aG ^ this.state.bv;
        this.state.bv = this.state.D & this.state.bv;
        // R is used as scratch several times in this stage. This value lives only until R is
        // rebuilt from L | aG a few steps later, after aq, bv and bV have used it.
        this.state.R = this.state.aS & ~this.state.v;
        this.state.R = this.state.aq ^ this.state.R;
        this.state.aq = this.state.D | this.state.R;
        this.state.bv = this.state.R ^ this.state.bv;
        this.state.bV = this.state.R ^ this.state.bV;
        // f acts as a selector: bV keeps only the lanes where f is 1 and the old bV was 0, and the
        // result is then XORed with ci.
        this.state.bV = this.state.f & ~this.state.bV;
        this.state.bV = this.state.ci ^ this.state.bV;
        // ci takes the AND of br and bV before bV is replaced by their OR, so both are computed
        // from the same bV. The two results differ exactly in the lanes where br and bV differ,
        // because (br & bV) ^ (br | bV) equals br ^ bV.
        this.state.ci = this.state.br & this.state.bV;
        this.state.bV = this.state.br | this.state.bV;
        this.state.R = this.state.L | this.state.aG;
        this.state.d = this.state.D | this.state.R;
        this.state.d = this.state.bU ^ this.state.d;
        this.state.d = this.state.f & ~this.state.d;
        this.state.d = this.state.bv ^ this.state.d;
        this.state.bv = this.state.R ^ this.state.v;
        this.state.aq = this.state.bv ^ this.state.aq;
        this.state.aM = this.state.R ^ this.state.aM;
        this.state.aM &= ~this.state.D;
        // R = aG & ~L here, and the step below that computes aG & ~R turns it into aG & L.
        // Example: aG=1010, L=1100 gives R=0010, then 1010 & 1101 = 1000, which is aG & L.
        this.state.R = this.state.aG & ~this.state.L;
        this.state.bv = this.state.R & ~this.state.v;
        this.state.bv = this.state.aS ^ this.state.bv;
        this.state.ck = this.state.bv ^ this.state.ck;
        this.state.ck = this.state.f & this.state.ck;
        this.state.R = this.state.aG & ~this.state.R;
        this.state.R = this.state.v | this.state.R;
        this.state.aM = this.state.R ^ this.state.aM;
        this.state.aM = this.state.f & this.state.aM;
        this.state.aM = this.state.aq ^ this.state.aM;
        this.state.ci = this.state.aM ^ this.state.ci;
        this.state.ci = this.state.ak ^ this.state.ci;
        this.state.bV = this.state.aM ^ this.state.bV;
        // be takes this stage's result by XOR. bV is then free to be rebuilt as scratch from v and
        // aG.
        this.state.be = this.state.bV ^ this.state.be;
        // (v | aG) ^ aG equals v & ~aG, so bV starts from the lanes of v not in aG before D and bD
        // are mixed in.
        this.state.bV = this.state.v | this.state.aG;
        this.state.bV = this.state.aG ^ this.state.bV;
        this.state.bV = this.state.D | this.state.bV;
        this.state.bV = this.state.bD ^ this.state.bV;
        this.state.ck = this.state.bV ^ this.state.ck;
        this.state.bV = this.state.br & this.state.ck;
        this.state.bV = this.state.d ^ this.state.bV;
        this.state.bT = this.state.bV ^ this.state.bT;
        this.state.ck = this.state.br | this.state.ck;
        this.state.ck = this.state.d ^ this.state.ck;
        this.state.I = this.state.ck ^ this.state.I;
        // i is read here and again in later steps of this stage with its value at entry; it is
        // reassigned only much later, in the bY stage, so these reads are not affected by that
        // update.
        this.state.aU &= ~this.state.i;
        this.state.aU = this.state.by ^ this.state.aU;
        // a and G are read here with their values at entry; a is first reassigned only near the
        // end of the method and G after the aN chain further down. by is built from them and then
        // reused as scratch twice before it is reassigned again in the bY stage.
        this.state.by = this.state.a & this.state.G;
        this.state.cj = this.state.by ^ this.state.cj;
        this.state.bO = this.state.cj ^ this.state.bO;
        this.state.bO = this.state.y & this.state.bO;
        this.state.bO = this.state.aU ^ this.state.bO;
        this.state.bO = this.state.ak & this.state.bO;
        this.state.aU = this.state.i & ~this.state.by;
        this.state.aU = this.state.af ^ this.state.aU;
        this.state.af = this.state.i & this.state.by;
        this.state.af = this.state.aI ^ this.state.af;
        this.state.af = this.state.y & ~this.state.af;
        this.state.af = this.state.aU ^ this.state.af;
        this.state.aO = this.state.af ^ this.state.aO;
        // P takes the XOR of the preceding results and then drives four small groups. Each group
        // masks the new P with one field, XORs in another field, and XORs the result into K, bb or
        // o, while the fourth result stays in ay.
        this.state.P = this.state.aO ^ this.state.P;
        this.state.X = this.state.P & ~this.state.X;
        this.state.X = this.state.aN ^ this.state.X;
        this.state.K = this.state.X ^ this.state.K;
        this.state.aB = this.state.P & this.state.aB;
        this.state.aB = this.state.ch ^ this.state.aB;
        this.state.bb = this.state.aB ^ this.state.bb;
        this.state.cd = this.state.P & ~this.state.cd;
        this.state.cd = this.state.ah ^ this.state.cd;
        this.state.o = this.state.cd ^ this.state.o;
        this.state.ay = this.state.P & ~this.state.ay;
        this.state.ay = this.state.bM ^ this.state.ay;
        this.state.ay = this.state.a ^ this.state.ay;
        this.state.by = this.state.i & ~this.state.by;
        this.state.by = this.state.bR ^ this.state.by;
        this.state.by = this.state.y & ~this.state.by;
        this.state.by = this.state.bW ^ this.state.by;
        this.state.bO = this.state.by ^ this.state.bO;
        // F is updated here, and F, N, V, ad, al and aL drive the stage that ends with updates to
        // k and bu. bO is recycled straight away as N ^ F.
        this.state.F = this.state.bO ^ this.state.F;
        this.state.bO = this.state.N ^ this.state.F;
        this.state.bW = this.state.V & ~this.state.bO;
        // (V & bO) ^ bO equals bO & ~V. Example: bO=1010, V=0110 gives V & bO = 0010, then ^bO =
        // 1000.
        this.state.bR = this.state.V & this.state.bO;
        this.state.bR = this.state.bO ^ this.state.bR;
        // V & ~bO has no bits in common with bO, so XORing bO back in gives bO | V. Example:
        // bO=1010, V=0110 gives 0100, then 1110. The next two steps read this bM before bM is
        // reassigned as ad ^ bM.
        this.state.bM = this.state.V & ~this.state.bO;
        this.state.bM = this.state.bO ^ this.state.bM;
        this.state.bO = this.state.ad & ~this.state.bM;
        this.state.bM = this.state.ad ^ this.state.bM;
        this.state.cd = this.state.F & ~this.state.N;
        this.state.bm = this.state.cd ^ this.state.bm;
        this.state.ah = this.state.ad & ~this.state.bm;
        this.state.aB = this.state.F & ~this.state.cd;
        this.state.ch = this.state.V & ~this.state.aB;
        this.state.ch = this.state.F ^ this.state.ch;
        this.state.aB = this.state.V & ~this.state.aB;
        // X, aN and aO each get their own copy of V & ~F, because each copy is extended
        // differently further down: aN is XORed with N at once, X with af, and aO with X. Sharing
        // one field would let the first extension corrupt the others.
        this.state.X = this.state.V & ~this.state.F;
        this.state.aN = this.state.V & ~this.state.F;
        this.state.aN = this.state.N ^ this.state.aN;
        this.state.aN = this.state.ad | this.state.aN;
        this.state.aO = this.state.V & ~this.state.F;
        // af = N & F is read twice before it is overwritten: it is masked by ~ad for aU and XORed
        // into X. Later it is narrowed by V for ah and for af itself.
        this.state.af = this.state.N & this.state.F;
        this.state.aU = this.state.af & ~this.state.ad;
        this.state.aU = this.state.bW ^ this.state.aU;
        this.state.aU = this.state.al | this.state.aU;
        this.state.X = this.state.af ^ this.state.X;
        this.state.aI = this.state.X & ~this.state.ad;
        this.state.aI = this.state.bm ^ this.state.aI;
        this.state.aI &= ~this.state.al;
        this.state.X = this.state.ad & this.state.X;
        this.state.X = this.state.ar ^ this.state.X;
        this.state.X &= ~this.state.al;
        this.state.X = this.state.ah ^ this.state.X;
        // aL gates X here. The value is kept until the XOR with bg below, so ae receives this
        // masked value XORed with bg.
        this.state.X = this.state.aL & this.state.X;
        this.state.ah = this.state.V & this.state.af;
        this.state.ah = this.state.N ^ this.state.ah;
        // ar and ah both receive ah & ad; ar is written first because the second step overwrites
        // ah, which is its own input.
        this.state.ar = this.state.ah & this.state.ad;
        this.state.ah = this.state.ad & this.state.ah;
        this.state.af = this.state.V & this.state.af;
        this.state.bm = this.state.N & ~this.state.F;
        this.state.cj = this.state.ad & ~this.state.bm;
        this.state.cj = this.state.bR ^ this.state.cj;
        this.state.aU = this.state.cj ^ this.state.aU;
        this.state.cj = this.state.V & ~this.state.bm;
        this.state.cj = this.state.cd ^ this.state.cj;
        this.state.bO = this.state.cj ^ this.state.bO;
        this.state.bg = this.state.bO ^ this.state.bg;
        this.state.X = this.state.bg ^ this.state.X;
        this.state.ae = this.state.X ^ this.state.ae;
        this.state.bm = this.state.V & this.state.bm;
        // X is reused as F | N; the next several steps derive aB, ba, af and aO from it, so it has
        // to keep this value until aO has used it.
        this.state.X = this.state.F | this.state.N;
        this.state.aB = this.state.X ^ this.state.aB;
        this.state.aN = this.state.aB ^ this.state.aN;
        this.state.aN = this.state.al | this.state.aN;
        this.state.aN = this.state.bM ^ this.state.aN;
        this.state.ar = this.state.aB ^ this.state.ar;
        this.state.aB = this.state.V & ~this.state.X;
        this.state.aB = this.state.ad & this.state.aB;
        this.state.aB = this.state.bm ^ this.state.aB;
        this.state.aI = this.state.aB ^ this.state.aI;
        this.state.aI = this.state.aL & ~this.state.aI;
        this.state.aI = this.state.aU ^ this.state.aI;
        // aI takes the XOR with i and becomes one of the main inputs for later stages. aU is then
        // masked by ay using this new aI.
        this.state.aI = this.state.i ^ this.state.aI;
        this.state.aU = this.state.aI & ~this.state.ay;
        this.state.ba = this.state.X ^ this.state.ba;
        this.state.ah = this.state.ba ^ this.state.ah;
        this.state.ba = this.state.V & ~this.state.X;
        this.state.ba = this.state.cd ^ this.state.ba;
        this.state.af = this.state.X ^ this.state.af;
        this.state.af = this.state.ad & ~this.state.af;
        this.state.af = this.state.bW ^ this.state.af;
        this.state.aO = this.state.X ^ this.state.aO;
        this.state.X = this.state.ad & ~this.state.aO;
        this.state.X = this.state.ch ^ this.state.X;
        this.state.X = this.state.al | this.state.X;
        this.state.X = this.state.af ^ this.state.X;
        this.state.X = this.state.aL & this.state.X;
        this.state.aO = this.state.ad & ~this.state.aO;
        this.state.aO = this.state.ba ^ this.state.aO;
        this.state.aO &= ~this.state.al;
        this.state.aO = this.state.ah ^ this.state.aO;
        this.state.aO = this.state.aL & ~this.state.aO;
        this.state.aO = this.state.aN ^ this.state.aO;
        // k and then bu take the results of this stage. The scratch fields used here, such as X,
        // aO and ar, are recycled at once in the next stage.
        this.state.k = this.state.aO ^ this.state.k;
        this.state.aO = this.state.ad & this.state.F;
        this.state.aO = this.state.bR ^ this.state.aO;
        this.state.aO = this.state.al | this.state.aO;
        this.state.aO = this.state.ar ^ this.state.aO;
        this.state.X = this.state.aO ^ this.state.X;
        this.state.bu = this.state.X ^ this.state.bu;
        // This chain builds J from a and aa, XORs it into bo and then into aj. aj drives the large
        // stage that follows, together with h, p, ab, am, F, N and D.
        this.state.J = this.state.a | this.state.J;
        this.state.J = this.state.aa ^ this.state.J;
        this.state.bo = this.state.J ^ this.state.bo;
        this.state.aj = this.state.bo ^ this.state.aj;
        // (aj | h) ^ h equals aj & ~h. Example: aj=1100, h=1010 gives 1110, then 0100. The result
        // is then gated by p and XORed with aj.
        this.state.bo = this.state.aj | this.state.h;
        this.state.bo = this.state.h ^ this.state.bo;
        this.state.bo = this.state.p & this.state.bo;
        this.state.bo = this.state.aj ^ this.state.bo;
        // am & ~aj is formed three times in this stage, into J here, into ar and into J again,
        // because each copy is changed right after it is formed and no copy survives to the next
        // use.
        this.state.J = this.state.am & ~this.state.aj;
        this.state.J = this.state.n ^ this.state.J;
        this.state.aa = this.state.D & ~this.state.aj;
        this.state.aa = this.state.am ^ this.state.aa;
        this.state.X = this.state.ab & this.state.aa;
        this.state.aO = this.state.ab & ~this.state.aa;
        this.state.ar = this.state.am & ~this.state.aj;
        this.state.ar &= ~this.state.ab;
        this.state.ar = this.state.h & ~this.state.ar;
        this.state.bR = this.state.N & ~this.state.aj;
        this.state.bR &= ~this.state.F;
        this.state.aN = this.state.aj | this.state.bI;
        this.state.aN = this.state.bw ^ this.state.aN;
        this.state.ah = this.state.an & ~this.state.aj;
        this.state.ah = this.state.bH ^ this.state.ah;
        this.state.ah = this.state.p & ~this.state.ah;
        this.state.ba = this.state.n & ~this.state.aj;
        this.state.ba = this.state.L ^ this.state.ba;
        this.state.ba = this.state.ab & ~this.state.ba;
        this.state.ba = this.state.J ^ this.state.ba;
        this.state.ba = this.state.h & this.state.ba;
        this.state.J = this.state.aj | this.state.L;
        this.state.J = this.state.b ^ this.state.J;
        this.state.X = this.state.J ^ this.state.X;
        this.state.J = this.state.am & ~this.state.aj;
        this.state.J = this.state.L ^ this.state.J;
        this.state.J = this.state.ab & ~this.state.J;
        this.state.af = this.state.N & ~this.state.aj;
        this.state.af = this.state.an ^ this.state.af;
        // The &= keeps only the lanes where p is 1, before bL is XORed in.
        this.state.af &= this.state.p;
        this.state.af = this.state.bL ^ this.state.af;
        this.state.an = this.state.aj | this.state.bw;
        this.state.an = this.state.h ^ this.state.an;
        this.state.ch = this.state.p | this.state.an;
        this.state.ch = this.state.bL ^ this.state.ch;
        this.state.ch &= ~this.state.F;
        this.state.an &= ~this.state.p;
        this.state.bI &= ~this.state.aj;
        this.state.bI = this.state.N ^ this.state.bI;
        this.state.bI = this.state.p & ~this.state.bI;
        this.state.bI = this.state.aN ^ this.state.bI;
        this.state.bI = this.state.F | this.state.bI;
        this.state.aN = this.state.aj | this.state.bN;
        this.state.aN = this.state.am ^ this.state.aN;
        this.state.bW = this.state.L ^ this.state.aj;
        this.state.W = this.state.aj | this.state.W;
        this.state.W = this.state.h ^ this.state.W;
        this.state.bN = this.state.aj | this.state.bN;
        this.state.bN = this.state.n ^ this.state.bN;
        this.state.aO = this.state.bN ^ this.state.aO;
        this.state.bN = this.state.bL & ~this.state.aj;
        this.state.bN = this.state.bL ^ this.state.bN;
        this.state.bN &= ~this.state.p;
        this.state.bN = this.state.F | this.state.bN;
        this.state.cd = this.state.D & ~this.state.aj;
        this.state.cd = this.state.B ^ this.state.cd;
        this.state.cd = this.state.ab & ~this.state.cd;
        this.state.B = this.state.D ^ this.state.aj;
        this.state.aC = this.state.B ^ this.state.aC;
        this.state.ba = this.state.aC ^ this.state.ba;
        this.state.bL = this.state.aj | this.state.bL;
        this.state.bL = this.state.av ^ this.state.bL;
        this.state.bL = this.state.F | this.state.bL;
        this.state.bL = this.state.W ^ this.state.bL;
        this.state.bL = this.state.x | this.state.bL;
        this.state.bc &= ~this.state.aj;
        this.state.bc = this.state.L ^ this.state.bc;
        this.state.bc = this.state.ab & ~this.state.bc;
        this.state.bc = this.state.bW ^ this.state.bc;
        // bH and aA (a few steps below) each XOR aj into themselves. They keep that result as part
        // of their state, and it is also used at once as input to the next steps.
        this.state.bH = this.state.bH ^ this.state.aj;
        this.state.ah = this.state.bH ^ this.state.ah;
        this.state.bI = this.state.ah ^ this.state.bI;
        this.state.bL = this.state.bI ^ this.state.bL;
        // Y takes this stage's result. bL, bI and ah each receive their own copy of Y | I, because
        // each is later extended separately with e, cj or ar.
        this.state.Y = this.state.bL ^ this.state.Y;
        this.state.bL = this.state.Y | this.state.I;
        this.state.bI = this.state.Y | this.state.I;
        this.state.ah = this.state.Y | this.state.I;
        this.state.bH = this.state.I & ~this.state.Y;
        this.state.aA = this.state.aA ^ this.state.aj;
        this.state.bW = this.state.ab & this.state.aA;
        this.state.bW = this.state.aN ^ this.state.bW;
        this.state.aN = this.state.h & ~this.state.bW;
        this.state.aN = this.state.bW ^ this.state.aN;
        this.state.aN &= ~this.state.T;
        this.state.bW = this.state.ab & this.state.aA;
        this.state.bW = this.state.B ^ this.state.bW;
        this.state.bW = this.state.h & this.state.bW;
        this.state.bW = this.state.bc ^ this.state.bW;
        this.state.aN = this.state.bW ^ this.state.aN;
        // c takes the XOR from this branch. c is then read with this new value by the bF stage and
        // the y stage further down.
        this.state.c = this.state.aN ^ this.state.c;
        this.state.aA = this.state.ab | this.state.aA;
        this.state.aA = this.state.h & ~this.state.aA;
        this.state.aN = this.state.aj | this.state.bw;
        this.state.aN &= ~this.state.F;
        this.state.aN = this.state.bo ^ this.state.aN;
        this.state.aN &= ~this.state.x;
        this.state.bo = this.state.aj | this.state.am;
        this.state.bo = this.state.D ^ this.state.bo;
        this.state.J = this.state.bo ^ this.state.J;
        this.state.ar = this.state.J ^ this.state.ar;
        this.state.aP = this.state.bo ^ this.state.aP;
        this.state.aP = this.state.h & ~this.state.aP;
        this.state.aP = this.state.aO ^ this.state.aP;
        this.state.aO = this.state.aj | this.state.bw;
        this.state.aO = this.state.bw ^ this.state.aO;
        this.state.bR = this.state.aO ^ this.state.bR;
        this.state.bR = this.state.x | this.state.bR;
        this.state.aO = this.state.aj | this.state.D;
        this.state.aO = this.state.ab & ~this.state.aO;
        this.state.aO = this.state.n ^ this.state.aO;
        this.state.aO = this.state.h & ~this.state.aO;
        this.state.aO = this.state.L ^ this.state.aO;
        this.state.aO = this.state.T | this.state.aO;
        this.state.aO = this.state.ba ^ this.state.aO;
        // w takes the XOR with aO. It is then split against o: aO becomes the lanes of o not in w,
        // and ba becomes w ^ o.
        this.state.w = this.state.aO ^ this.state.w;
        this.state.aO = this.state.o & ~this.state.w;
        this.state.ba = this.state.w ^ this.state.o;
        this.state.n = this.state.ab & ~this.state.aj;
        this.state.n = this.state.aa ^ this.state.n;
        this.state.aA = this.state.n ^ this.state.aA;
        this.state.aA = this.state.T | this.state.aA;
        this.state.aA = this.state.ar ^ this.state.aA;
        // e takes the XOR with aA and, together with Y and I, feeds a long run of short
        // combinations. n, aa and bo below each receive a separate copy of ar & ~Y, because each
        // is then XORed with a different value.
        this.state.e = this.state.aA ^ this.state.e;
        this.state.aA = this.state.e & ~this.state.Y;
        this.state.ar = this.state.e & ~this.state.I;
        this.state.n = this.state.ar & ~this.state.Y;
        this.state.aa = this.state.ar & ~this.state.Y;
        this.state.bo = this.state.ar & ~this.state.Y;
        // (Y | e) ^ e equals Y & ~e. Example: Y=1100, e=1010 gives 1110, then 0100.
        this.state.J = this.state.Y | this.state.e;
        this.state.J = this.state.e ^ this.state.J;
        this.state.bW = this.state.I ^ this.state.e;
        this.state.bc = this.state.bW & ~this.state.Y;
        this.state.aA = this.state.bW ^ this.state.aA;
        this.state.B = this.state.bW & ~this.state.Y;
        this.state.bW = this.state.Y | this.state.bW;
        this.state.bW = this.state.I ^ this.state.bW;
        this.state.ah = this.state.e ^ this.state.ah;
        this.state.av = this.state.Y | this.state.e;
        this.state.av = this.state.ar ^ this.state.av;
        this.state.aC = this.state.e ^ this.state.Y;
        this.state.aB = this.state.e & ~this.state.Y;
        this.state.bm = this.state.e & ~this.state.Y;
        this.state.bM = this.state.I | this.state.e;
        this.state.bH = this.state.bM ^ this.state.bH;
        this.state.bg = this.state.Y | this.state.bM;
        this.state.bg = this.state.ar ^ this.state.bg;
        this.state.bo = this.state.bM ^ this.state.bo;
        this.state.bm = this.state.bM ^ this.state.bm;
        this.state.ar = this.state.bM & ~this.state.e;
        this.state.bL = this.state.ar ^ this.state.bL;
        this.state.ar = this.state.Y | this.state.bM;
        this.state.bO = this.state.Y | this.state.e;
        this.state.cj = this.state.I & ~this.state.e;
        this.state.ck = this.state.cj & ~this.state.Y;
        this.state.ck = this.state.I ^ this.state.ck;
        this.state.aB = this.state.cj ^ this.state.aB;
        this.state.d = this.state.cj & ~this.state.Y;
        this.state.d = this.state.bM ^ this.state.d;
        this.state.B = this.state.cj ^ this.state.B;
        // cj first holds I & e. It is XORed into bc, bI and aa and ORed with Y for bV before it is
        // narrowed to e & ~cj, which equals e & ~I.
        this.state.cj = this.state.I & this.state.e;
        this.state.bc = this.state.cj ^ this.state.bc;
        this.state.bI = this.state.cj ^ this.state.bI;
        this.state.aa = this.state.cj ^ this.state.aa;
        this.state.bV = this.state.Y | this.state.cj;
        this.state.bV = this.state.I ^ this.state.bV;
        this.state.cj = this.state.e & ~this.state.cj;
        this.state.bD = this.state.bw & ~this.state.aj;
        this.state.bD = this.state.N ^ this.state.bD;
        this.state.bh = this.state.bD ^ this.state.bh;
        this.state.bh &= ~this.state.F;
        this.state.bh = this.state.af ^ this.state.bh;
        this.state.bh = this.state.x | this.state.bh;
        this.state.an = this.state.bD ^ this.state.an;
        this.state.ch = this.state.an ^ this.state.ch;
        this.state.bR = this.state.ch ^ this.state.bR;
        // bs takes the XOR with bR. bR and ch are then rebuilt as e and ae masked by the new bs.
        this.state.bs = this.state.bR ^ this.state.bs;
        this.state.bR = this.state.e & ~this.state.bs;
        this.state.ch = this.state.ae & ~this.state.bs;
        this.state.b &= ~this.state.aj;
        this.state.b = this.state.am ^ this.state.b;
        this.state.cd = this.state.b ^ this.state.cd;
        this.state.cd = this.state.h & this.state.cd;
        this.state.cd = this.state.X ^ this.state.cd;
        this.state.cd = this.state.T | this.state.cd;
        this.state.cd = this.state.aP ^ this.state.cd;
        // cd reads q here with its value at entry. q is reassigned from q & a only further down,
        // so moving that step above this one would change cd and every value derived from it.
        this.state.cd ^= this.state.q;
        this.state.aP = this.state.ay | this.state.cd;
        this.state.X = this.state.cd & ~this.state.ay;
        this.state.b = this.state.aI | this.state.cd;
        this.state.bw &= ~this.state.aj;
        this.state.bw &= ~this.state.p;
        this.state.bw = this.state.aj ^ this.state.bw;
        this.state.bw = this.state.F | this.state.bw;
        this.state.bw = this.state.aZ ^ this.state.bw;
        this.state.aN = this.state.bw ^ this.state.aN;
        // G takes the XOR with aN. The only earlier read of G uses its entry value; the reads in
        // the y stage near the end use this new value.
        this.state.G = this.state.aN ^ this.state.G;
        this.state.aN = this.state.N & ~this.state.aj;
        this.state.aN = this.state.h ^ this.state.aN;
        this.state.aN &= ~this.state.p;
        this.state.aN = this.state.W ^ this.state.aN;
        this.state.bN = this.state.aN ^ this.state.bN;
        this.state.bh = this.state.bN ^ this.state.bh;
        // ac takes the XOR with bh, and bh is immediately reused as ac | ci with the new ac.
        this.state.ac = this.state.bh ^ this.state.ac;
        this.state.bh = this.state.ac | this.state.ci;
        this.state.bZ = this.state.bZ & ~this.state.a;
        this.state.bZ = this.state.r ^ this.state.bZ;
        this.state.bZ = this.state.ak & this.state.bZ;
        this.state.bZ = this.state.ao ^ this.state.bZ;
        // j takes the XOR with bZ and then drives the stage that uses bE, bl, aL, bi, cb and al,
        // ending with updates to O, E, A and m.
        this.state.j = this.state.bZ ^ this.state.j;
        this.state.bZ = this.state.bS ^ this.state.j;
        // ao = j & ~bE is split by aL: r first takes the part inside aL, then ao is overwritten
        // with the part outside aL. The order matters, because the second step reads and replaces
        // ao.
        this.state.ao = this.state.j & ~this.state.bE;
        this.state.r = this.state.aL & this.state.ao;
        this.state.ao = this.state.aL & ~this.state.ao;
        this.state.ao = this.state.cb ^ this.state.ao;
        this.state.ao = this.state.bi & this.state.ao;
        this.state.bN = this.state.j & ~this.state.bl;
        this.state.bN = this.state.bE ^ this.state.bN;
        this.state.bN = this.state.aL & this.state.bN;
        this.state.aN = this.state.j & ~this.state.bE;
        this.state.aN = this.state.bl ^ this.state.aN;
        this.state.W = this.state.aL & this.state.aN;
        this.state.W = this.state.bZ ^ this.state.W;
        this.state.ao = this.state.W ^ this.state.ao;
        this.state.W = this.state.aL | this.state.aN;
        this.state.W = this.state.bi & this.state.W;
        this.state.bZ = this.state.j & this.state.bE;
        this.state.bZ = this.state.aD ^ this.state.bZ;
        // bw and bZ both receive aL & bZ, the same value. bw is written first, because the second
        // step changes bZ, which is its input.
        this.state.bw = this.state.aL & this.state.bZ;
        this.state.bZ = this.state.aL & this.state.bZ;
        this.state.aZ = this.state.j & this.state.bE;
        this.state.aZ = this.state.bl ^ this.state.aZ;
        this.state.aZ = this.state.aL & ~this.state.aZ;
        this.state.am = this.state.j & ~this.state.bE;
        this.state.am = this.state.aD ^ this.state.am;
        this.state.bZ = this.state.am ^ this.state.bZ;
        this.state.bZ = this.state.bi & ~this.state.bZ;
        this.state.am = this.state.j & ~this.state.bE;
        this.state.am = this.state.cb ^ this.state.am;
        this.state.am = this.state.aL & this.state.am;
        this.state.am = this.state.bi & ~this.state.am;
        this.state.aD = this.state.cb ^ this.state.j;
        this.state.bN = this.state.aD ^ this.state.bN;
        this.state.aD &= ~this.state.aL;
        this.state.aK = this.state.j & ~this.state.aK;
        this.state.aK = this.state.cb ^ this.state.aK;
        this.state.aD = this.state.aK ^ this.state.aD;
        this.state.aD = this.state.bi & this.state.aD;
        this.state.aD = this.state.bN ^ this.state.aD;
        this.state.aD = this.state.al | this.state.aD;
        this.state.bN = this.state.bE ^ this.state.j;
        this.state.bN = this.state.aL & this.state.bN;
        this.state.bN = this.state.aK ^ this.state.bN;
        // as is read here and when bS is built a few steps later, before as is reassigned from o &
        // ~E once E has been updated.
        this.state.aK = this.state.j & ~this.state.as;
        this.state.r = this.state.aK ^ this.state.r;
        this.state.bZ = this.state.r ^ this.state.bZ;
        this.state.bZ &= this.state.al;
        this.state.bS = this.state.j & ~this.state.bS;
        this.state.bS = this.state.as ^ this.state.bS;
        this.state.bJ = this.state.bS ^ this.state.bJ;
        this.state.bJ = this.state.bi & ~this.state.bJ;
        this.state.bJ = this.state.al & ~this.state.bJ;
        this.state.bJ = this.state.ao ^ this.state.bJ;
        // O takes the XOR with bJ and E a few steps later the XOR with bw. E, w, o and ci then
        // feed many short combinations whose results remain in the state.
        this.state.O = this.state.bJ ^ this.state.O;
        this.state.bw = this.state.bS ^ this.state.bw;
        this.state.bw = this.state.bi & this.state.bw;
        this.state.bw = this.state.bN ^ this.state.bw;
        this.state.bw &= this.state.al;
        this.state.bN = this.state.j & this.state.bE;
        this.state.bN = this.state.bE ^ this.state.bN;
        this.state.bN = this.state.aL & ~this.state.bN;
        this.state.bN = this.state.aN ^ this.state.bN;
        this.state.am = this.state.bN ^ this.state.am;
        this.state.bw = this.state.am ^ this.state.bw;
        this.state.E = this.state.bw ^ this.state.E;
        this.state.bw = this.state.E & ~this.state.w;
        this.state.bN = this.state.E & ~this.state.bw;
        this.state.bN ^= this.state.o;
        this.state.aN = this.state.ci | this.state.E;
        this.state.bS = this.state.ac | this.state.aN;
        this.state.bJ = this.state.E & ~this.state.ci;
        this.state.ao = this.state.E & ~this.state.bJ;
        this.state.as = this.state.o & ~this.state.E;
        this.state.r = this.state.E & this.state.w;
        this.state.as = this.state.r ^ this.state.as;
        this.state.aK = this.state.o & this.state.r;
        this.state.cb = this.state.ci ^ this.state.E;
        this.state.an = this.state.o & this.state.E;
        this.state.an = this.state.bw ^ this.state.an;
        this.state.bD = this.state.o & this.state.E;
        this.state.bD = this.state.r ^ this.state.bD;
        this.state.r = this.state.w & ~this.state.E;
        this.state.af = this.state.r | this.state.E;
        this.state.af ^= this.state.o;
        this.state.aK = this.state.r ^ this.state.aK;
        this.state.aM = this.state.o & this.state.E;
        this.state.aM = this.state.r ^ this.state.aM;
        this.state.r = this.state.o & ~this.state.E;
        this.state.r = this.state.bw ^ this.state.r;
        this.state.aq = this.state.o & ~this.state.E;
        this.state.R = this.state.ci & ~this.state.E;
        this.state.bv = this.state.E | this.state.R;
        // aS = w ^ E feeds two pairs. o & ~aS, XORed with aS, gives aS | o, and o & aS, XORed with
        // aS, gives aS & ~o. Example: aS=1100, o=1010 gives bU=1110 and aJ=0100.
        this.state.aS = this.state.w ^ this.state.E;
        this.state.bU = this.state.o & ~this.state.aS;
        this.state.bU = this.state.aS ^ this.state.bU;
        this.state.aJ = this.state.o & this.state.aS;
        this.state.aJ = this.state.aS ^ this.state.aJ;
        this.state.aq = this.state.aS ^ this.state.aq;
        this.state.bQ = this.state.o & this.state.aS;
        this.state.bQ = this.state.E ^ this.state.bQ;
        this.state.bj = this.state.o & this.state.E;
        this.state.bj = this.state.w ^ this.state.bj;
        this.state.bx = this.state.ci & this.state.E;
        this.state.aD = this.state.am ^ this.state.aD;
        // A takes the XOR with aD and m takes the XOR with bZ. bR is then narrowed to the lanes of
        // m not in bR.
        this.state.A = this.state.aD ^ this.state.A;
        this.state.aH = this.state.j & this.state.aH;
        this.state.aH = this.state.bE ^ this.state.aH;
        this.state.aZ = this.state.aH ^ this.state.aZ;
        this.state.W = this.state.aZ ^ this.state.W;
        this.state.bZ = this.state.W ^ this.state.bZ;
        this.state.m = this.state.bZ ^ this.state.m;
        this.state.bR = this.state.m & ~this.state.bR;
        // q and a are both read with their entry values here; a is reassigned only in the bz stage
        // near the end. bY then takes the XOR with aY, which is built from q.
        this.state.q = this.state.q & this.state.a;
        this.state.q = this.state.ap ^ this.state.q;
        this.state.q = this.state.i | this.state.q;
        this.state.aY = this.state.q ^ this.state.aY;
        this.state.aY &= ~this.state.ak;
        this.state.aY = this.state.by ^ this.state.aY;
        this.state.bY = this.state.aY ^ this.state.bY;
        this.state.aY = this.state.bY & ~this.state.cf;
        // by and aY both receive t | aY, the same value. by is written first, because the second
        // step overwrites aY, its input.
        this.state.by = this.state.t | this.state.aY;
        this.state.aY = this.state.t | this.state.aY;
        this.state.aQ = this.state.bY & this.state.aQ;
        this.state.aQ = this.state.cl ^ this.state.aQ;
        this.state.aQ = this.state.ax & ~this.state.aQ;
        this.state.ce = this.state.bY & ~this.state.ce;
        this.state.ce = this.state.cn ^ this.state.ce;
        this.state.cn = this.state.bY & ~this.state.cf;
        this.state.cn = this.state.cf ^ this.state.cn;
        this.state.cn = this.state.t & this.state.cn;
        this.state.aW = this.state.bY & ~this.state.aW;
        this.state.aW = this.state.bk ^ this.state.aW;
        this.state.aW = this.state.ax & ~this.state.aW;
        this.state.bX &= ~this.state.bY;
        this.state.bk = this.state.bY & ~this.state.t;
        this.state.cl = this.state.bY & this.state.cf;
        this.state.q = this.state.bY & ~this.state.az;
        this.state.q = this.state.aX ^ this.state.q;
        this.state.i = this.state.bY & this.state.ca;
        this.state.i = this.state.bP ^ this.state.i;
        this.state.i = this.state.ax & ~this.state.i;
        this.state.C = this.state.bY & ~this.state.C;
        this.state.C = this.state.au ^ this.state.C;
        this.state.C = this.state.ax & ~this.state.C;
        this.state.C = this.state.ce ^ this.state.C;
        this.state.ce = this.state.bY & this.state.cf;
        this.state.ce = this.state.cf ^ this.state.ce;
        this.state.ce &= ~this.state.t;
        this.state.au = this.state.ag | this.state.bY;
        this.state.au = this.state.aX ^ this.state.au;
        this.state.i = this.state.au ^ this.state.i;
        this.state.au = this.state.bY & this.state.aX;
        this.state.au = this.state.cg ^ this.state.au;
        this.state.au = this.state.ax & this.state.au;
        this.state.au = this.state.bt ^ this.state.au;
        this.state.au = this.state.br & ~this.state.au;
        this.state.au = this.state.C ^ this.state.au;
        // U takes the result of the ax and br gated chain. The scratch fields used there are
        // reused in the u stage that follows.
        this.state.U = this.state.au ^ this.state.U;
        this.state.aV = this.state.bY & ~this.state.aV;
        this.state.aV = this.state.ag ^ this.state.aV;
        this.state.aV = this.state.ax & this.state.aV;
        this.state.aV = this.state.q ^ this.state.aV;
        this.state.bA = this.state.bY & ~this.state.bA;
        this.state.bA = this.state.cg ^ this.state.bA;
        this.state.aQ = this.state.bA ^ this.state.aQ;
        this.state.ca = this.state.bY & this.state.ca;
        this.state.ca = this.state.cc ^ this.state.ca;
        this.state.ca = this.state.br & ~this.state.ca;
        this.state.ca = this.state.aQ ^ this.state.ca;
        // u takes the XOR with ca. u, e, bs, m and K then drive the stage that ends with updates
        // to l, ab and al.
        this.state.u = this.state.ca ^ this.state.u;
        this.state.ca = this.state.u | this.state.e;
        this.state.aQ = this.state.u & ~this.state.bs;
        this.state.cc = this.state.u ^ this.state.e;
        this.state.bA = this.state.cc & ~this.state.bs;
        this.state.bA = this.state.u ^ this.state.bA;
        this.state.bA = this.state.m & ~this.state.bA;
        this.state.cg = this.state.cc & ~this.state.bs;
        this.state.cg = this.state.ca ^ this.state.cg;
        this.state.cg = this.state.m & ~this.state.cg;
        this.state.ca = this.state.cc & ~this.state.bs;
        this.state.ca = this.state.e ^ this.state.ca;
        this.state.bR = this.state.ca ^ this.state.bR;
        this.state.aQ = this.state.cc ^ this.state.aQ;
        this.state.aQ = this.state.m & this.state.aQ;
        // ca = bs | cc is built twice because the first copy is replaced by u ^ ca before the
        // second is needed. (bs | cc) ^ cc then leaves bs & ~cc.
        this.state.ca = this.state.bs | this.state.cc;
        this.state.ca = this.state.u ^ this.state.ca;
        this.state.cg = this.state.ca ^ this.state.cg;
        this.state.ca = this.state.bs | this.state.cc;
        this.state.ca = this.state.cc ^ this.state.ca;
        // ca is split by m into the part inside m, stored in cc, and the part outside m, which
        // stays in ca. cc has to be taken first, because the masking step changes ca. Example:
        // ca=0110, m=0011 gives cc=0010 and ca=0100.
        this.state.cc = this.state.ca & this.state.m;
        this.state.ca &= ~this.state.m;
        this.state.q = this.state.e & ~this.state.u;
        this.state.ag = this.state.bs | this.state.q;
        this.state.au = this.state.m & ~this.state.q;
        this.state.cc = this.state.q ^ this.state.cc;
        this.state.cc = this.state.K | this.state.cc;
        this.state.C = this.state.q & ~this.state.bs;
        this.state.bt = this.state.bs | this.state.u;
        this.state.bP = this.state.e & this.state.u;
        this.state.bt = this.state.bP ^ this.state.bt;
        this.state.aQ = this.state.bt ^ this.state.aQ;
        this.state.cc = this.state.aQ ^ this.state.cc;
        this.state.aQ = this.state.u & ~this.state.e;
        this.state.bt = this.state.aQ & ~this.state.bs;
        this.state.bt = this.state.q ^ this.state.bt;
        this.state.au = this.state.bt ^ this.state.au;
        this.state.au = this.state.K | this.state.au;
        this.state.au = this.state.cg ^ this.state.au;
        // au is split by bu the same way: cg takes bu & ~au before au loses the bits of bu, so the
        // two results never share a set bit.
        this.state.cg = this.state.bu & ~this.state.au;
        this.state.au &= ~this.state.bu;
        this.state.bt = this.state.m & ~this.state.aQ;
        this.state.bt = this.state.C ^ this.state.bt;
        this.state.bt &= ~this.state.K;
        this.state.ag = this.state.aQ ^ this.state.ag;
        this.state.bA = this.state.ag ^ this.state.bA;
        this.state.bt = this.state.bA ^ this.state.bt;
        this.state.bA = this.state.bu | this.state.bt;
        this.state.bA = this.state.cc ^ this.state.bA;
        this.state.l = this.state.bA ^ this.state.l;
        this.state.bt &= this.state.bu;
        this.state.bt = this.state.cc ^ this.state.bt;
        this.state.bt ^= this.state.ax;
        this.state.ca = this.state.aQ ^ this.state.ca;
        this.state.ca = this.state.K | this.state.ca;
        this.state.ca = this.state.bR ^ this.state.ca;
        this.state.au = this.state.ca ^ this.state.au;
        // ab and al take this stage's results. The earlier reads of al use its entry value; the N
        // stage further down reads this new al.
        this.state.ab = this.state.au ^ this.state.ab;
        this.state.cg = this.state.ca ^ this.state.cg;
        this.state.al = this.state.cg ^ this.state.al;
        this.state.aX = this.state.bY & ~this.state.aX;
        this.state.aX = this.state.aE ^ this.state.aX;
        this.state.aW = this.state.aX ^ this.state.aW;
        this.state.aW = this.state.br & ~this.state.aW;
        this.state.aW = this.state.aV ^ this.state.aW;
        this.state.bC = this.state.aW ^ this.state.bC;
        this.state.aW = this.state.bC | this.state.aO;
        this.state.aV = this.state.bC & ~this.state.bs;
        this.state.aX = this.state.bC & ~this.state.bs;
        // aE and aX both receive aX & ae. aE is written first, because the second step overwrites
        // aX, its input.
        this.state.aE = this.state.aX & this.state.ae;
        this.state.aX = this.state.aX & this.state.ae;
        this.state.cg = this.state.ae | this.state.bC;
        this.state.cg &= ~this.state.K;
        this.state.ca = this.state.bs | this.state.bC;
        this.state.au = this.state.ae & ~this.state.ca;
        this.state.ca = this.state.ae & this.state.ca;
        this.state.az = this.state.bY & this.state.az;
        this.state.az = this.state.bd ^ this.state.az;
        this.state.az = this.state.ax & ~this.state.az;
        this.state.az = this.state.bX ^ this.state.az;
        this.state.az = this.state.br & ~this.state.az;
        this.state.az = this.state.i ^ this.state.az;
        // bF takes the XOR with az. bF, c, A, I, bb and k then drive the stage that ends with
        // updates to T, N, H and bE.
        this.state.bF = this.state.az ^ this.state.bF;
        this.state.az = this.state.bF & ~this.state.c;
        this.state.az &= ~this.state.bT;
        this.state.i = this.state.bF | this.state.A;
        // (c | i) ^ i equals c & ~i. Example: c=1100, i=1010 gives 1110, then 0100. This is then
        // gated by I.
        this.state.bX = this.state.c | this.state.i;
        this.state.bX = this.state.i ^ this.state.bX;
        this.state.bX = this.state.I & this.state.bX;
        this.state.bd = this.state.i & ~this.state.c;
        this.state.bd = this.state.bF ^ this.state.bd;
        this.state.bR = this.state.I & this.state.bd;
        this.state.bd &= ~this.state.I;
        this.state.aQ = this.state.i & ~this.state.c;
        this.state.cc = this.state.i & ~this.state.c;
        this.state.bA = this.state.i & ~this.state.A;
        this.state.ag = this.state.c | this.state.bA;
        this.state.ag = this.state.bF ^ this.state.ag;
        this.state.bA = this.state.c | this.state.bA;
        this.state.bA |= this.state.I;
        this.state.C = this.state.bF & ~this.state.A;
        this.state.q = this.state.C & ~this.state.c;
        this.state.q = this.state.A ^ this.state.q;
        this.state.C &= ~this.state.c;
        this.state.bP = this.state.bF & ~this.state.c;
        this.state.ap = this.state.bF ^ this.state.A;
        this.state.bZ = this.state.ap & ~this.state.c;
        this.state.W = this.state.I | this.state.bZ;
        this.state.W = this.state.ag ^ this.state.W;
        this.state.bZ &= ~this.state.I;
        this.state.bZ = this.state.q ^ this.state.bZ;
        this.state.cc = this.state.ap ^ this.state.cc;
        this.state.cc &= ~this.state.I;
        this.state.cc = this.state.ag ^ this.state.cc;
        this.state.cc = this.state.bb | this.state.cc;
        this.state.bd = this.state.ap ^ this.state.bd;
        this.state.C = this.state.ap ^ this.state.C;
        this.state.q = this.state.I & this.state.C;
        this.state.q = this.state.bb | this.state.q;
        this.state.q = this.state.W ^ this.state.q;
        this.state.C = this.state.I & ~this.state.C;
        this.state.C = this.state.ag ^ this.state.C;
        this.state.cc = this.state.C ^ this.state.cc;
        this.state.C = this.state.bF & ~this.state.c;
        this.state.C = this.state.bF ^ this.state.C;
        this.state.ag = this.state.C & ~this.state.I;
        this.state.bX = this.state.C ^ this.state.bX;
        this.state.W = this.state.c | this.state.bF;
        this.state.W = this.state.i ^ this.state.W;
        this.state.W |= this.state.I;
        this.state.W = this.state.c ^ this.state.W;
        this.state.W = this.state.bb | this.state.W;
        this.state.W = this.state.bd ^ this.state.W;
        this.state.bd = this.state.bF & this.state.A;
        this.state.i = this.state.A & ~this.state.bd;
        this.state.i = this.state.c | this.state.i;
        this.state.aZ = this.state.bd ^ this.state.c;
        this.state.bR = this.state.aZ ^ this.state.bR;
        this.state.bR &= ~this.state.bb;
        this.state.ag = this.state.bd ^ this.state.ag;
        this.state.ag &= ~this.state.bb;
        this.state.bd = this.state.A & ~this.state.bF;
        this.state.aH = this.state.bd & ~this.state.I;
        this.state.aH = this.state.C ^ this.state.aH;
        this.state.aH &= ~this.state.bb;
        this.state.aH = this.state.bX ^ this.state.aH;
        this.state.aH = this.state.k & ~this.state.aH;
        this.state.bX = this.state.bd & ~this.state.c;
        this.state.bA = this.state.bX ^ this.state.bA;
        this.state.bA = this.state.k & this.state.bA;
        this.state.bA = this.state.cc ^ this.state.bA;
        // T takes the XOR with bA. All earlier reads of T in this method use its entry value.
        this.state.T = this.state.bA ^ this.state.T;
        this.state.i = this.state.bd ^ this.state.i;
        this.state.i = this.state.I & ~this.state.i;
        this.state.i = this.state.ap ^ this.state.i;
        this.state.bR = this.state.i ^ this.state.bR;
        this.state.aH = this.state.bR ^ this.state.aH;
        // N takes the XOR with aH. All earlier reads of N use its entry value. The next steps
        // split N against al: aH = N & al, bR = N & ~al, and i, after the XOR with al, becomes al
        // | N.
        this.state.N = this.state.aH ^ this.state.N;
        this.state.aH = this.state.N & this.state.al;
        this.state.bR = this.state.N & ~this.state.al;
        this.state.i = this.state.N & ~this.state.al;
        this.state.i = this.state.al ^ this.state.i;
        this.state.aQ = this.state.bd ^ this.state.aQ;
        this.state.aQ &= ~this.state.I;
        this.state.aQ = this.state.aZ ^ this.state.aQ;
        this.state.ag = this.state.aQ ^ this.state.ag;
        this.state.ag = this.state.k & ~this.state.ag;
        this.state.ag = this.state.W ^ this.state.ag;
        this.state.H = this.state.ag ^ this.state.H;
        this.state.bd = this.state.c ^ this.state.bd;
        this.state.bd = this.state.I & ~this.state.bd;
        this.state.bd = this.state.c ^ this.state.bd;
        this.state.bd = this.state.bb | this.state.bd;
        this.state.bd = this.state.bZ ^ this.state.bd;
        this.state.bd = this.state.k & this.state.bd;
        this.state.bd = this.state.q ^ this.state.bd;
        // bE takes the XOR with bd; the reads of bE in the j stage use its value from before this
        // step.
        this.state.bE = this.state.bd ^ this.state.bE;
        // This is the first reassignment of a in the method. Every earlier read of a, for by, ay,
        // J, bZ and q, used its entry value.
        this.state.a = this.state.bf & ~this.state.a;
        this.state.a = this.state.bB ^ this.state.a;
        this.state.a = this.state.ak & ~this.state.a;
        this.state.a = this.state.at ^ this.state.a;
        // bz takes the XOR with a. at = cf & bz, then bz & ~at, gives bz & ~cf in ak. Example:
        // bz=1110, cf=0110 gives at=0110 and ak=1000.
        this.state.bz = this.state.a ^ this.state.bz;
        this.state.cl = this.state.bz ^ this.state.cl;
        this.state.cl = this.state.t | this.state.cl;
        this.state.a = this.state.bY & this.state.bz;
        this.state.at = this.state.cf & this.state.bz;
        this.state.ak = this.state.bz & ~this.state.at;
        this.state.bB = this.state.bY & ~this.state.ak;
        this.state.bB = this.state.ak ^ this.state.bB;
        this.state.bB = this.state.t | this.state.bB;
        // (bY & ~at) ^ at equals at | bY, because the two parts have no bits in common. The result
        // is then masked by ~t.
        this.state.ak = this.state.bY & ~this.state.at;
        this.state.ak = this.state.at ^ this.state.ak;
        this.state.ak &= ~this.state.t;
        this.state.bf = this.state.t & ~this.state.at;
        this.state.bd = this.state.bY & ~this.state.at;
        this.state.q = this.state.t & this.state.at;
        this.state.bZ = this.state.bY & ~this.state.at;
        this.state.ag = this.state.bY & this.state.at;
        this.state.ag = this.state.bz ^ this.state.ag;
        this.state.aY = this.state.ag ^ this.state.aY;
        this.state.aY = this.state.bn & this.state.aY;
        this.state.ak = this.state.ag ^ this.state.ak;
        this.state.W = this.state.bz & ~this.state.cf;
        this.state.aQ = this.state.bY & this.state.W;
        this.state.aQ = this.state.W ^ this.state.aQ;
        this.state.bf = this.state.aQ ^ this.state.bf;
        this.state.bf = this.state.bn & ~this.state.bf;
        this.state.aQ &= ~this.state.t;
        this.state.aZ = this.state.bY & this.state.W;
        this.state.aZ = this.state.cf ^ this.state.aZ;
        this.state.by = this.state.aZ ^ this.state.by;
        this.state.by = this.state.bn & ~this.state.by;
        this.state.by = this.state.aQ ^ this.state.by;
        this.state.by = this.state.ax & ~this.state.by;
        this.state.a = this.state.W ^ this.state.a;
        this.state.cl = this.state.a ^ this.state.cl;
        this.state.cl = this.state.bn & ~this.state.cl;
        this.state.a = this.state.bY & this.state.W;
        this.state.a = this.state.at ^ this.state.a;
        this.state.q = this.state.a ^ this.state.q;
        this.state.q = this.state.bn & ~this.state.q;
        this.state.q = this.state.ak ^ this.state.q;
        this.state.ak = this.state.t & ~this.state.a;
        this.state.ak = this.state.ag ^ this.state.ak;
        this.state.cl = this.state.ak ^ this.state.cl;
        this.state.cl = this.state.ax & this.state.cl;
        this.state.ak = this.state.bz & ~this.state.t;
        this.state.ag = this.state.cf ^ this.state.bz;
        this.state.at = this.state.bY & ~this.state.ag;
        this.state.aQ = this.state.ag ^ this.state.bY;
        this.state.bB = this.state.aQ ^ this.state.bB;
        this.state.aQ = this.state.bY & ~this.state.ag;
        this.state.aQ = this.state.W ^ this.state.aQ;
        this.state.aQ ^= this.state.t;
        this.state.bd = this.state.ag ^ this.state.bd;
        this.state.ce = this.state.bd ^ this.state.ce;
        this.state.aY = this.state.ce ^ this.state.aY;
        this.state.aY = this.state.ax & ~this.state.aY;
        this.state.ce = this.state.t & ~this.state.bz;
        this.state.ce = this.state.a ^ this.state.ce;
        this.state.ce = this.state.bn & this.state.ce;
        this.state.a = this.state.bz | this.state.cf;
        this.state.bZ = this.state.a ^ this.state.bZ;
        this.state.ak = this.state.bZ ^ this.state.ak;
        this.state.ce = this.state.ak ^ this.state.ce;
        this.state.cl = this.state.ce ^ this.state.cl;
        // y takes the XOR with cl. (y & ~aI) ^ y equals y & aI, so cl briefly holds y & aI before
        // it is ORed with ay.
        this.state.y = this.state.cl ^ this.state.y;
        this.state.cl = this.state.y & ~this.state.aI;
        this.state.cl = this.state.y ^ this.state.cl;
        this.state.cl = this.state.ay | this.state.cl;
        // ce = y ^ c, together with bF, bT and O, feeds a set of combinations that are later
        // gathered into ap and aG.
        this.state.ce = this.state.y ^ this.state.c;
        this.state.ak = this.state.bF & this.state.ce;
        this.state.ak = this.state.c ^ this.state.ak;
        this.state.bZ = this.state.ce ^ this.state.bF;
        this.state.bd = this.state.bT | this.state.ce;
        this.state.ag = this.state.bF & this.state.ce;
        this.state.W = this.state.bF & this.state.y;
        this.state.aZ = this.state.c | this.state.y;
        this.state.aZ = this.state.bF & ~this.state.aZ;
        this.state.aZ &= ~this.state.bT;
        this.state.ap = this.state.y & this.state.c;
        this.state.bA = this.state.bF & this.state.ap;
        this.state.bA = this.state.ap ^ this.state.bA;
        this.state.bd = this.state.bA ^ this.state.bd;
        this.state.bd = this.state.O & ~this.state.bd;
        this.state.bd = this.state.G | this.state.bd;
        this.state.bA &= ~this.state.bT;
        this.state.cc = this.state.bT | this.state.ap;
        this.state.cc = this.state.bZ ^ this.state.cc;
        this.state.ap &= ~this.state.bT;
        this.state.ap = this.state.ak ^ this.state.ap;
        this.state.ap = this.state.O & ~this.state.ap;
        this.state.bZ = this.state.y & ~this.state.cd;
        this.state.bX = this.state.bZ ^ this.state.aI;
        this.state.bX &= ~this.state.ay;
        this.state.C = this.state.aI | this.state.bZ;
        this.state.C = this.state.bZ ^ this.state.C;
        this.state.bX = this.state.C ^ this.state.bX;
        this.state.C = this.state.bZ & ~this.state.aI;
        this.state.aD = this.state.cd | this.state.bZ;
        this.state.am = this.state.aD & ~this.state.aI;
        this.state.s = this.state.aD ^ this.state.aI;
        this.state.bp = this.state.ay | this.state.s;
        this.state.bp = this.state.am ^ this.state.bp;
        this.state.bp &= ~this.state.G;
        this.state.aD &= ~this.state.aI;
        this.state.bK = this.state.y & ~this.state.aI;
        this.state.aR = this.state.aI | this.state.y;
        this.state.aT = this.state.y & ~this.state.aI;
        this.state.aw = this.state.c & ~this.state.y;
        this.state.aZ = this.state.aw ^ this.state.aZ;
        this.state.ap = this.state.aZ ^ this.state.ap;
        this.state.ap &= ~this.state.G;
        this.state.aZ = this.state.bF & this.state.aw;
        this.state.aZ &= ~this.state.bT;
        this.state.bq = this.state.bT & this.state.aw;
        this.state.aw = this.state.c & ~this.state.aw;
        this.state.ag = this.state.aw ^ this.state.ag;
        this.state.z = this.state.bF & ~this.state.aw;
        this.state.z = this.state.ce ^ this.state.z;
        this.state.z = this.state.bT | this.state.z;
        this.state.W = this.state.aw ^ this.state.W;
        this.state.aw = this.state.bF & ~this.state.y;
        this.state.bA = this.state.aw ^ this.state.bA;
        this.state.bA = this.state.O & ~this.state.bA;
        this.state.bA = this.state.cc ^ this.state.bA;
        this.state.ap = this.state.bA ^ this.state.ap;
        // ap takes the XOR with t. Its combinations with bt follow: bA = ap & ~bt, cc = bt & ~ap,
        // aw and cp = ap & bt, and bG = ap | bt. Example: ap=1100, bt=1010 gives 0100, 0010, 1000
        // and 1110.
        this.state.ap ^= this.state.t;
        this.state.bA = this.state.ap & ~this.state.bt;
        this.state.cc = this.state.ap & this.state.bt;
        this.state.cc = this.state.bt ^ this.state.cc;
        this.state.aw = this.state.ap & this.state.bt;
        this.state.bG = this.state.ap & ~this.state.bt;
        this.state.bG = this.state.bt ^ this.state.bG;
        this.state.cp = this.state.ap & this.state.bt;
        this.state.aF = this.state.y ^ this.state.cd;
        this.state.aT = this.state.aF ^ this.state.aT;
        this.state.co = this.state.aT & ~this.state.ay;
        this.state.co = this.state.G | this.state.co;
        this.state.aF ^= this.state.aI;
        this.state.X = this.state.aF ^ this.state.X;
        this.state.aF = this.state.cd & ~this.state.y;
        this.state.cm = this.state.aI | this.state.aF;
        this.state.aP = this.state.cm ^ this.state.aP;
        this.state.cm = this.state.aP & ~this.state.G;
        this.state.cm = this.state.aP ^ this.state.cm;
        this.state.cm = this.state.ci & ~this.state.cm;
        this.state.bK = this.state.aF ^ this.state.bK;
        this.state.cl = this.state.bK ^ this.state.cl;
        this.state.cl = this.state.G | this.state.cl;
        this.state.cl = this.state.X ^ this.state.cl;
        this.state.cm = this.state.cl ^ this.state.cm;
        // P takes the XOR with cm. This is its second update in the call; the groups near the
        // start read its first updated value.
        this.state.P = this.state.cm ^ this.state.P;
        this.state.bK = this.state.ay & ~this.state.bK;
        this.state.bK = this.state.G | this.state.bK;
        this.state.aD = this.state.aF ^ this.state.aD;
        this.state.cm = this.state.aF ^ this.state.aI;
        this.state.cm = this.state.ay & ~this.state.cm;
        this.state.cm = this.state.aT ^ this.state.cm;
        this.state.bK = this.state.cm ^ this.state.bK;
        this.state.C = this.state.aF ^ this.state.C;
        this.state.aU = this.state.C ^ this.state.aU;
        this.state.co = this.state.aU ^ this.state.co;
        this.state.aF = this.state.cd & ~this.state.aF;
        this.state.b = this.state.aF ^ this.state.b;
        this.state.b = this.state.ay & this.state.b;
        this.state.b = this.state.am ^ this.state.b;
        this.state.bp = this.state.b ^ this.state.bp;
        this.state.bp &= ~this.state.ci;
        this.state.bp = this.state.bK ^ this.state.bp;
        // bY takes the XOR with bp for the second time in the call. Every read below uses this new
        // bY, while the bY stage above used the earlier one.
        this.state.bY = this.state.bp ^ this.state.bY;
        this.state.bp = this.state.bt & ~this.state.bY;
        this.state.aw = this.state.bp ^ this.state.aw;
        // bp = bY ^ bt is read by b, am and aU through ap & bp before later steps replace bp.
        this.state.bp = this.state.bY ^ this.state.bt;
        this.state.b = this.state.ap & this.state.bp;
        this.state.b = this.state.bY ^ this.state.b;
        this.state.am = this.state.ap & this.state.bp;
        this.state.am = this.state.bt ^ this.state.am;
        this.state.aU = this.state.ap & this.state.bp;
        this.state.C = this.state.H & ~this.state.bY;
        this.state.cm = this.state.bY & this.state.bt;
        this.state.aT = this.state.ap & ~this.state.cm;
        this.state.cl = this.state.bt & ~this.state.cm;
        this.state.cl = this.state.ap & ~this.state.cl;
        this.state.X = this.state.H & this.state.bY;
        // aP = bY | bt is the base for ai, cp, g, cq, cr, aT, cs, ct and cu. Most of these are
        // written here and not read again in this method, so they stay in the BitState for the
        // caller.
        this.state.aP = this.state.bY | this.state.bt;
        this.state.ai = this.state.ap & this.state.aP;
        this.state.ai = this.state.bp ^ this.state.ai;
        this.state.cp = this.state.aP ^ this.state.cp;
        this.state.g = this.state.ap & ~this.state.aP;
        this.state.cq = this.state.ap & this.state.aP;
        this.state.cq = this.state.bt ^ this.state.cq;
        this.state.cr = this.state.aP ^ this.state.ap;
        this.state.aT = this.state.aP ^ this.state.aT;
        this.state.cs = this.state.aP & ~this.state.bt;
        this.state.cs = this.state.ap & ~this.state.cs;
        this.state.ct = this.state.ap & ~this.state.aP;
        this.state.ct = this.state.bY ^ this.state.ct;
        this.state.cu = this.state.bY & ~this.state.bt;
        this.state.aU = this.state.cu ^ this.state.aU;
        this.state.cv = this.state.ap & this.state.cu;
        this.state.cl = this.state.cu ^ this.state.cl;
        this.state.cu = this.state.ap & this.state.cu;
        this.state.cu = this.state.aP ^ this.state.cu;
        this.state.aR = this.state.aF ^ this.state.aR;
        this.state.aF = this.state.aR & ~this.state.ay;
        this.state.aF = this.state.aD ^ this.state.aF;
        this.state.aF = this.state.G | this.state.aF;
        this.state.aR = this.state.aR & ~this.state.ay;
        this.state.aR = this.state.aI ^ this.state.aR;
        this.state.aR = this.state.G | this.state.aR;
        this.state.aR = this.state.bX ^ this.state.aR;
        this.state.aR = this.state.ci & this.state.aR;
        this.state.aR = this.state.co ^ this.state.aR;
        // aG takes the XOR with aR. This is its second update in the call; the first one is near
        // the start.
        this.state.aG = this.state.aR ^ this.state.aG;
        this.state.aR = this.state.y & ~this.state.c;
        this.state.co = this.state.bF & this.state.aR;
        this.state.co = this.state.aR ^ this.state.co;
        this.state.bX = this.state.O & ~this.state.co;
        this.state.aD = this.state.bT | this.state.aR;
        this.state.aD = this.state.W ^ this.state.aD;
        this.state.aD = this.state.O & this.state.aD;
        this.state.aD = this.state.co ^ this.state.aD;
        this.state.aD = this.state.G | this.state.aD;
        // co = bF & ~aR, XORed with W = c | aR, gives the XOR of c | aR with bF & ~aR. It is then
        // masked by ~bT and XORed with ag.
        this.state.co = this.state.bF & ~this.state.aR;
        this.state.W = this.state.c | this.state.aR;
        this.state.cw = this.state.W ^ this.state.bF;
        this.state.aZ = this.state.cw ^ this.state.aZ;
        this.state.aZ = this.state.O & this.state.aZ;
        this.state.co = this.state.W ^ this.state.co;
        this.state.co &= ~this.state.bT;
        this.state.co = this.state.ag ^ this.state.co;
        this.state.az = this.state.W ^ this.state.az;
        this.state.W = this.state.bF & ~this.state.aR;
        this.state.W = this.state.aR ^ this.state.W;
        this.state.W &= this.state.bT;
        this.state.W = this.state.ce ^ this.state.W;
        this.state.bX = this.state.W ^ this.state.bX;
        this.state.aD = this.state.bX ^ this.state.aD;
        // p takes the XOR with aD. The earlier reads of p in the aj stage use its entry value.
        this.state.p = this.state.aD ^ this.state.p;
        // aD is rebuilt one last time as s ^ (ay | (bZ ^ (y & ~aI))). s still holds the aD ^ aI
        // value formed in the y stage, and this final aD stays in the BitState.
        this.state.aD = this.state.y & ~this.state.aI;
        this.state.aD = this.state.bZ ^ this.state.aD;
        this.state.aD = this.state.ay | this.state.aD;
        this.state.aD = this.state.s ^ this.state.aD;
    }
}
