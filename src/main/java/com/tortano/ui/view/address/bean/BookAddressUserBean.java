/*
 * Holds twenty-six lists of BookAddressUserItemBean, one per field named A through Z, and carries
 * them as one object both as Gson-made JSON text in toString and through an Android Parcel. The
 * getters and setters keep callers from seeing null lists: a getter returns an empty list in place
 * of a null field, and a setter stores an empty list in place of null. writeToParcel writes the
 * lists in the fixed order A to Z, and the Parcel constructor reads them back in that same order,
 * so the two must change together. Fields can still hold null after the default constructor, after
 * Gson leaves a field unset, or after a null list comes back out of a Parcel.
 */
package com.tortano.ui.view.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tortano.http.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BookAddressUserBean implements Parcelable {
    /**
     * Each of the twenty-six fields from A to Z is a separate list with the same element type.
     * None is initialised, so each starts as null until a setter, Gson or the Parcel constructor
     * assigns it.
     */
    private List<BookAddressUserItemBean> A;
    private List<BookAddressUserItemBean> B;
    private List<BookAddressUserItemBean> C;
    private List<BookAddressUserItemBean> D;
    private List<BookAddressUserItemBean> E;
    private List<BookAddressUserItemBean> F;
    private List<BookAddressUserItemBean> G;
    private List<BookAddressUserItemBean> H;
    private List<BookAddressUserItemBean> I;
    private List<BookAddressUserItemBean> J;
    private List<BookAddressUserItemBean> K;
    private List<BookAddressUserItemBean> L;
    private List<BookAddressUserItemBean> M;
    private List<BookAddressUserItemBean> N;
    private List<BookAddressUserItemBean> O;
    private List<BookAddressUserItemBean> P;
    private List<BookAddressUserItemBean> Q;
    private List<BookAddressUserItemBean> R;
    private List<BookAddressUserItemBean> S;
    private List<BookAddressUserItemBean> T;
    private List<BookAddressUserItemBean> U;
    private List<BookAddressUserItemBean> V;
    private List<BookAddressUserItemBean> W;
    private List<BookAddressUserItemBean> X;
    private List<BookAddressUserItemBean> Y;
    private List<BookAddressUserItemBean> Z;

    /**
     * When A is null this returns a new empty ArrayList without storing it, so items added to that
     * list are lost. Once A is set, the stored list itself is returned, and changes to it change
     * this object. Every getter down to getZ follows this pattern for its own field.
     */
    public List<BookAddressUserItemBean> getA() {
        return A == null ? new ArrayList<BookAddressUserItemBean>() : A;
    }

    /**
     * A null argument is replaced by a new empty ArrayList, so the field is non-null after any
     * setter call. A non-null list is kept as the same reference, not copied, so the caller and
     * this object share it. Every setter down to setZ does the same for its own field.
     */
    public void setA(List<BookAddressUserItemBean> list) {
        this.A = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getB() {
        return B == null ? new ArrayList<BookAddressUserItemBean>() : B;
    }

    public void setB(List<BookAddressUserItemBean> list) {
        this.B = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getC() {
        return C == null ? new ArrayList<BookAddressUserItemBean>() : C;
    }

    public void setC(List<BookAddressUserItemBean> list) {
        this.C = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getD() {
        return D == null ? new ArrayList<BookAddressUserItemBean>() : D;
    }

    public void setD(List<BookAddressUserItemBean> list) {
        this.D = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getE() {
        return E == null ? new ArrayList<BookAddressUserItemBean>() : E;
    }

    public void setE(List<BookAddressUserItemBean> list) {
        this.E = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getF() {
        return F == null ? new ArrayList<BookAddressUserItemBean>() : F;
    }

    public void setF(List<BookAddressUserItemBean> list) {
        this.F = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getG() {
        return G == null ? new ArrayList<BookAddressUserItemBean>() : G;
    }

    public void setG(List<BookAddressUserItemBean> list) {
        this.G = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getH() {
        return H == null ? new ArrayList<BookAddressUserItemBean>() : H;
    }

    public void setH(List<BookAddressUserItemBean> list) {
        this.H = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getI() {
        return I == null ? new ArrayList<BookAddressUserItemBean>() : I;
    }

    public void setI(List<BookAddressUserItemBean> list) {
        this.I = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getJ() {
        return J == null ? new ArrayList<BookAddressUserItemBean>() : J;
    }

    public void setJ(List<BookAddressUserItemBean> list) {
        this.J = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getK() {
        return K == null ? new ArrayList<BookAddressUserItemBean>() : K;
    }

    public void setK(List<BookAddressUserItemBean> list) {
        this.K = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getL() {
        return L == null ? new ArrayList<BookAddressUserItemBean>() : L;
    }

    public void setL(List<BookAddressUserItemBean> list) {
        this.L = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getM() {
        return M == null ? new ArrayList<BookAddressUserItemBean>() : M;
    }

    public void setM(List<BookAddressUserItemBean> list) {
        this.M = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getN() {
        return N == null ? new ArrayList<BookAddressUserItemBean>() : N;
    }

    public void setN(List<BookAddressUserItemBean> list) {
        this.N = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getO() {
        return O == null ? new ArrayList<BookAddressUserItemBean>() : O;
    }

    public void setO(List<BookAddressUserItemBean> list) {
        this.O = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getP() {
        return P == null ? new ArrayList<BookAddressUserItemBean>() : P;
    }

    public void setP(List<BookAddressUserItemBean> list) {
        this.P = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getQ() {
        return Q == null ? new ArrayList<BookAddressUserItemBean>() : Q;
    }

    public void setQ(List<BookAddressUserItemBean> list) {
        this.Q = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getR() {
        return R == null ? new ArrayList<BookAddressUserItemBean>() : R;
    }

    public void setR(List<BookAddressUserItemBean> list) {
        this.R = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getS() {
        return S == null ? new ArrayList<BookAddressUserItemBean>() : S;
    }

    public void setS(List<BookAddressUserItemBean> list) {
        this.S = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getT() {
        return T == null ? new ArrayList<BookAddressUserItemBean>() : T;
    }

    public void setT(List<BookAddressUserItemBean> list) {
        this.T = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getU() {
        return U == null ? new ArrayList<BookAddressUserItemBean>() : U;
    }

    public void setU(List<BookAddressUserItemBean> list) {
        this.U = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getV() {
        return V == null ? new ArrayList<BookAddressUserItemBean>() : V;
    }

    public void setV(List<BookAddressUserItemBean> list) {
        this.V = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getW() {
        return W == null ? new ArrayList<BookAddressUserItemBean>() : W;
    }

    public void setW(List<BookAddressUserItemBean> list) {
        this.W = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getX() {
        return X == null ? new ArrayList<BookAddressUserItemBean>() : X;
    }

    public void setX(List<BookAddressUserItemBean> list) {
        this.X = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getY() {
        return Y == null ? new ArrayList<BookAddressUserItemBean>() : Y;
    }

    public void setY(List<BookAddressUserItemBean> list) {
        this.Y = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    public List<BookAddressUserItemBean> getZ() {
        return Z == null ? new ArrayList<BookAddressUserItemBean>() : Z;
    }

    public void setZ(List<BookAddressUserItemBean> list) {
        this.Z = list == null ? new ArrayList<BookAddressUserItemBean>() : list;
    }

    @Override
    public String toString() {
        // Gson's reflective serialization reads the fields themselves, not the getters. The text
        // therefore shows the lists as stored, with nulls left as nulls rather than replaced by
        // the empty lists the getters would return.
        return GsonUtil.getGson().toJson(this);
    }


    @Override
    public int describeContents() {
        // Zero tells Android that the parcelled contents include no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a list's size and then each item through
        // BookAddressUserItemBean.writeToParcel. It writes -1 as the size of a null list, so a
        // null field stays null instead of becoming empty. For example, if A holds two items and B
        // is null, the parcel gets the size 2, the two items, and then -1 for B before C starts.
        dest.writeTypedList(this.A);
        dest.writeTypedList(this.B);
        dest.writeTypedList(this.C);
        dest.writeTypedList(this.D);
        dest.writeTypedList(this.E);
        dest.writeTypedList(this.F);
        dest.writeTypedList(this.G);
        dest.writeTypedList(this.H);
        dest.writeTypedList(this.I);
        dest.writeTypedList(this.J);
        dest.writeTypedList(this.K);
        dest.writeTypedList(this.L);
        dest.writeTypedList(this.M);
        dest.writeTypedList(this.N);
        dest.writeTypedList(this.O);
        dest.writeTypedList(this.P);
        dest.writeTypedList(this.Q);
        dest.writeTypedList(this.R);
        dest.writeTypedList(this.S);
        dest.writeTypedList(this.T);
        dest.writeTypedList(this.U);
        dest.writeTypedList(this.V);
        dest.writeTypedList(this.W);
        dest.writeTypedList(this.X);
        dest.writeTypedList(this.Y);
        // Z is written last. A new field must be added at the same position here and in the Parcel
        // constructor, or every list after it would be read from the wrong bytes.
        dest.writeTypedList(this.Z);
    }

    /**
     * Leaves all twenty-six lists null. Gson also uses a no-argument constructor when one is
     * present, so fields missing from the JSON stay null.
     */
    public BookAddressUserBean() {
    }

    protected BookAddressUserBean(Parcel in) {
        // createTypedArrayList reads the size written by writeToParcel and rebuilds each item
        // through BookAddressUserItemBean.CREATOR, returning null when the size is -1. Reading A
        // first and Z last mirrors the write order exactly, so a Parcel made by writeToParcel
        // round-trips all twenty-six lists, null ones included.
        this.A = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.B = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.C = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.D = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.E = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.F = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.G = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.H = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.I = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.J = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.K = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.L = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.M = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.N = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.O = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.P = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.Q = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.R = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.S = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.T = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.U = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.V = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.W = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.X = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.Y = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
        this.Z = in.createTypedArrayList(BookAddressUserItemBean.CREATOR);
    }

    /**
     * Android's Parcel machinery looks up this public static field by the name CREATOR to rebuild
     * instances of this class from a Parcel.
     */
    public static final Creator<BookAddressUserBean> CREATOR = new Creator<BookAddressUserBean>() {
        @Override
        public BookAddressUserBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which reads the twenty-six lists in
            // A-to-Z order.
            return new BookAddressUserBean(source);
        }

        @Override
        public BookAddressUserBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null. Android fills the slots
            // when unparcelling arrays of this type.
            return new BookAddressUserBean[size];
        }
    };
}
