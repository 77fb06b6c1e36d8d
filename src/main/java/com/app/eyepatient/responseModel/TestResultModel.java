/*
 * Models a set of eye test results as a tree. The top-level object holds eleven groups, each group
 * holds a left-eye and a right-eye object, and each eye object holds String results numbered from
 * result_1 up to one, two, four or five, depending on the group. Data is read by chaining getters,
 * for example getCVT().getRight_eye().getResult_4(), and written by creating the nested objects
 * and passing them down through the setters. Instances share no state. Each setter stores the
 * reference it is given, so an object passed in stays linked to any other code that still holds
 * it. Nothing here parses, validates or compares the result strings.
 */
package com.app.eyepatient.responseModel;

import java.io.Serializable;

/**
 * Holds one optional result group per test, each split into a left and a right eye. Every field
 * starts as null and stays null until its setter runs, so callers must null-check both the group
 * and each eye before reading results. The nested classes declare Serializable themselves too.
 */
public class TestResultModel implements Serializable {

    /**
     * All eleven group fields are independent. Setting one never touches the others, and a model
     * may hold any mix of present and null groups.
     */
    private ASTBean AST;
    /**
     * Serializing the model writes every non-null group and eye object along with it. Each field's
     * type is either String or a nested class declared Serializable, so the whole tree goes
     * through Java serialization with no extra code.
     */
    private ATBean AT;
    /**
     * Java serialization checks a class version that, unless a class declares one, is derived from
     * the class's shape. Adding, removing or retyping fields here or in any nested class can
     * therefore make earlier serialized copies fail to read back.
     */
    private CTBean CT;
    private CVTBean CVT;
    /**
     * The field and its accessors are named DUOCH while the type is DueCh. Code that reaches this
     * group must use getDUOCH and setDUOCH, because no accessor carries the type's own name.
     */
    private DueCh DUOCH;
    private LCBean LC;
    private TEBean TE;
    private VATBean VAT;
    private VDTBean VDT;
    private VFTBean VFT;
    private VTTBean VTT;

    /**
     * Returns the stored group object itself, not a copy, so results set on it change this model.
     * If setAST was never called, this returns null, and getAST().getLeft_eye() throws
     * NullPointerException.
     */
    public ASTBean getAST() {
        return AST;
    }

    public ATBean getAT() {
        return AT;
    }

    public CTBean getCT() {
        return CT;
    }

    public CVTBean getCVT() {
        return CVT;
    }

    /**
     * Returns the DueCh group, or null until setDUOCH stores one.
     */
    public DueCh getDUOCH() {
        return DUOCH;
    }

    public LCBean getLC() {
        return LC;
    }

    public TEBean getTE() {
        return TE;
    }

    public VATBean getVAT() {
        return VAT;
    }

    public VDTBean getVDT() {
        return VDT;
    }

    public VFTBean getVFT() {
        return VFT;
    }

    public VTTBean getVTT() {
        return VTT;
    }

    /**
     * Stores the reference as given, with no null check and no copy. Passing null removes the
     * group, and later changes to the passed object show through getAST.
     */
    public void setAST(ASTBean AST) {
        this.AST = AST;
    }

    public void setAT(ATBean AT) {
        this.AT = AT;
    }

    public void setCT(CTBean CT) {
        this.CT = CT;
    }

    public void setCVT(CVTBean CVT) {
        this.CVT = CVT;
    }

    /**
     * Accepts a DueCh instance. After this call the group can be reached only through getDUOCH.
     */
    public void setDUOCH(DueCh DUOCH) {
        this.DUOCH = DUOCH;
    }

    public void setLC(LCBean LC) {
        this.LC = LC;
    }

    public void setTE(TEBean TE) {
        this.TE = TE;
    }

    public void setVAT(VATBean VAT) {
        this.VAT = VAT;
    }

    public void setVDT(VDTBean VDT) {
        this.VDT = VDT;
    }

    public void setVFT(VFTBean VFT) {
        this.VFT = VFT;
    }

    /**
     * Like every setter here, a second call replaces the whole group rather than merging its eye
     * objects or results with the earlier one.
     */
    public void setVTT(VTTBean VTT) {
        this.VTT = VTT;
    }

    /**
     * Two results per eye. The class is static, so an instance has no link to an enclosing
     * TestResultModel. It can be built on its own with new TestResultModel.ASTBean(), filled, and
     * then attached through setAST.
     */
    public static class ASTBean implements Serializable {

        /**
         * LeftEyeBean here is ASTBean.LeftEyeBean. DueCh declares its own class with
         * the same simple name but only one result, so the two are not interchangeable. Qualify
         * the name when importing either.
         */
        private LeftEyeBean left_eye;
        /**
         * Set independently of left_eye, so one eye can be filled while the other stays null.
         * Check each eye before reading it.
         */
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Holds only result_1 and result_2. A caller that needs more results per eye must use a
         * group whose eye class declares them.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;

            /**
             * Returns the string that was last set, unchanged. An unset result reads as null, not
             * as an empty string.
             */
            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }
        }

        /**
         * Has the same two fields as ASTBean.LeftEyeBean but is a different class, so a left-eye
         * object cannot be passed to setRight_eye. Copying results from one eye to the other means
         * calling each getter and setter in turn.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }
        }
    }

    /**
     * Has the same two-results-per-eye shape as ASTBean, yet ATBean.LeftEyeBean and
     * ASTBean.LeftEyeBean are unrelated types. Results move between the two groups only field by
     * field.
     */
    public static class ATBean implements Serializable {

        /**
         * As in every group, left_eye and right_eye start null and are filled by separate setters,
         * in any order.
         */
        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Declares result_1 and result_2. Values are stored exactly as passed, including empty
         * strings or null.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }
        }

        /**
         * Right-eye two-result holder for AT. An AT group filled on both sides carries four
         * strings.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }
        }
    }

    /**
     * Five results per eye. This is the largest eye layout in the model, shared in shape, though
     * not in type, by CTBean, LCBean, TEBean and VATBean.
     */
    public static class VTTBean implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Declares result_1 through result_5. Filling one eye means calling five setters, and any
         * setter left uncalled keeps its field null.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            /**
             * Only the four- and five-result eye classes declare result_3. The eye classes of
             * ASTBean, ATBean and DueCh have no getter for it, so asking them for it fails at
             * compile time rather than returning null at run time.
             */
            private String result_3;
            private String result_4;
            /**
             * result_5 is declared only by the eye classes of VTTBean, CTBean, LCBean, TEBean and
             * VATBean.
             */
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }

        /**
         * Right-eye counterpart of VTTBean.LeftEyeBean with the same five fields. The two eyes are
         * filled and read separately, so a VTT group can carry up to ten strings.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }
    }

    /**
     * Four results per eye. Its eye classes stop at result_4, so getResult_5 does not exist on
     * them.
     */
    public static class CVTBean implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Stores four strings. As elsewhere in the model, its setters may be called in any order
         * and any subset may be set.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }

        /**
         * Has the same four fields as the left eye. For example,
         * getCVT().getRight_eye().getResult_4() reads the last of them, provided both the group
         * and this eye were set.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }
    }

    /**
     * Four results per eye. It has the same shape as CVTBean and VFTBean, but each of the three
     * groups declares its own nested eye types, so eye objects cannot be shared among them.
     */
    public static class VDTBean implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Four independent fields. result_4 can be set while result_1 to result_3 are still null.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }

        /**
         * Mirrors VDTBean.LeftEyeBean, so a fully filled VDT group carries eight strings, four per
         * eye.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }
    }

    /**
     * Five results per eye, which gives ten strings when both eyes are fully set.
     */
    public static class CTBean implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Each of the five fields is independent. Setting result_5 does not require result_1 to
         * result_4 to be set first, and no getter fills in a missing value.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }

        /**
         * Right-eye counterpart with the same five fields. A CT group can hold this object while
         * its left_eye is still null.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }
    }

    /**
     * Four results per eye. Its nested LeftEyeBean and RightEyeBean share simple names with
     * those in LCBean, TEBean and VATBean, but they are different types with only four results.
     */
    public static class VFTBean implements Serializable {

        /**
         * Unlike the five-result groups, both eye fields here use four-field types, so a VFT group
         * holds at most eight strings.
         */
        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        /**
         * Returns VFTBean's own eye type. A caller holding the result can read only result_1 to
         * result_4 from it, even where another group's eye class of the same simple name has a
         * fifth.
         */
        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Four fields only. Do not rely on result_5, which the other LeftEyeBean classes have.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }

        /**
         * Has four fields like the left eye. It is set through setRight_eye independently of
         * left_eye.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }
        }
    }

    /**
     * One result per eye, the smallest group in the model. The top-level object stores it in the
     * DUOCH field.
     */
    public static class DueCh implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Declares only result_1, so a DueCh eye carries a single string, or null if setResult_1
         * was never called.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;

            public String getResult_1() {
                return result_1;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }
        }

        /**
         * Right-eye counterpart holding one string. A DueCh group filled on both sides carries
         * two.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;

            public String getResult_1() {
                return result_1;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }
        }
    }

    /**
     * Five results per eye. LCBean.LeftEyeBean is a separate type from the same-named classes in
     * VFTBean, TEBean and VATBean.
     */
    public static class LCBean implements Serializable {

        /**
         * Both eye fields start null, and nothing here fills in defaults. A partly set LC group
         * keeps null wherever a setter was not called.
         */
        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Five String fields. For example, after setResult_2("x") alone, getResult_2 returns "x"
         * and the other four getters return null.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }

        /**
         * Right-eye counterpart with the same five fields, filled and read independently of
         * left_eye.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }
    }

    /**
     * Five results per eye, with its own nested LeftEyeBean and RightEyeBean. These match
     * LCBean's in shape but not in type.
     */
    public static class TEBean implements Serializable {

        /**
         * As in LCBean, each eye starts null and is attached by its own setter.
         */
        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Shares the five-field layout of LCBean.LeftEyeBean, but a value of one type cannot be
         * assigned to the other. Converting between them means copying all five strings through
         * the accessors.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }

        /**
         * Right-eye five-result holder for TE. A TE group filled on both sides carries ten
         * strings.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }
    }

    /**
     * Five results per eye. Its nested eye classes are distinct from those of LCBean and TEBean,
     * even though all three declare the same fields.
     */
    public static class VATBean implements Serializable {

        private LeftEyeBean left_eye;
        private RightEyeBean right_eye;

        public LeftEyeBean getLeft_eye() {
            return left_eye;
        }

        public RightEyeBean getRight_eye() {
            return right_eye;
        }

        public void setLeft_eye(LeftEyeBean left_eye) {
            this.left_eye = left_eye;
        }

        public void setRight_eye(RightEyeBean right_eye) {
            this.right_eye = right_eye;
        }

        /**
         * Holds five independent strings for the left eye, each null until its setter runs.
         */
        public static class LeftEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }

        /**
         * Right-eye counterpart with the same five fields. It is read through
         * getVAT().getRight_eye() once both are set.
         */
        public static class RightEyeBean implements Serializable {

            private String result_1;
            private String result_2;
            private String result_3;
            private String result_4;
            private String result_5;

            public String getResult_1() {
                return result_1;
            }

            public String getResult_2() {
                return result_2;
            }

            public String getResult_3() {
                return result_3;
            }

            public String getResult_4() {
                return result_4;
            }

            public String getResult_5() {
                return result_5;
            }

            public void setResult_1(String result_1) {
                this.result_1 = result_1;
            }

            public void setResult_2(String result_2) {
                this.result_2 = result_2;
            }

            public void setResult_3(String result_3) {
                this.result_3 = result_3;
            }

            public void setResult_4(String result_4) {
                this.result_4 = result_4;
            }

            /**
             * Like every setter in the model, this replaces the stored value outright, so calling
             * it twice keeps only the second string.
             */
            public void setResult_5(String result_5) {
                this.result_5 = result_5;
            }
        }
    }
}
