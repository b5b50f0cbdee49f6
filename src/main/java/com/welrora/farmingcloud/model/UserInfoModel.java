/*
 * Holds a user's profile: identity, contact and address strings, a nested UserAuthModel and
 * Location, and int flags for binding and saving. Most accessors store and return values
 * unchanged. getAuth substitutes a new all-zero UserAuthModel when none is set. isSaved turns the
 * int isSave into a boolean.
 */
package com.welrora.farmingcloud.model;

public class UserInfoModel {

    private UserAuthModel auth;
    private Location location;
    private int needBind;
    /**
     * Stored here as a String, while NeedRegistModel holds a field of the same name as an int.
     * Comparing the two values needs a conversion.
     */
    private String needRegist;
    private String packet;
    private String sign;
    private String userid;
    private String username;
    private String userAvatar;
    private String truename;
    private String phone;
    private String postalCode;
    private String detailAddress;
    private String familySize;
    private String selfIntroduction;
    private String gender;
    private String birthday;
    private String email;
    private String telephone;
    private String remark;
    private String points;
    /**
     * trueNameVerify and mobileVerify are separate from the phone and realname flags in auth, and
     * nothing here keeps them in step.
     */
    private String trueNameVerify;
    private String mobileVerify;
    private String hobbies;
    private String identityCard;
    private String invite;
    /**
     * Read only through isSaved, which treats exactly 1 as saved. Any other value, including the
     * default 0, counts as not saved.
     */
    private int isSave;
    /**
     * The accessors for this field are named getPlant and setPlant, not after the field name.
     */
    private String myPlant;

    public String getPlant() {
        return myPlant;
    }

    public boolean isSaved() {
        return isSave == 1;
    }

    public void setPlant(String plantId) {
        this.myPlant = plantId;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    /**
     * Never returns null. Without a stored auth, it builds a new UserAuthModel with phone and
     * realname set to 0, and merchants keeps its default of 0, so every check on it reports false.
     * The placeholder is not stored, so each call makes a new one, and setting flags on it does
     * not change this user.
     */
    public UserAuthModel getAuth() {
        UserAuthModel authModel;
        if (auth == null) {
            authModel = new UserAuthModel();
            authModel.setPhone(0);
            authModel.setRealname(0);
        } else {
            authModel = auth;
        }
        return authModel;
    }

    /**
     * Unlike getAuth, this returns the stored Location as it is, so it can be null.
     */
    public Location getLocation() {
        return location;
    }

    public int getNeedBind() {
        return needBind;
    }

    public String getNeedRegist() {
        return needRegist;
    }

    public String getPacket() {
        return packet;
    }

    public String getSign() {
        return sign;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getTruename() {
        return truename;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getFamilySize() {
        return familySize;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getRemark() {
        return remark;
    }

    public String getPoints() {
        return points;
    }

    public String getTrueNameVerify() {
        return trueNameVerify;
    }

    public String getMobileVerify() {
        return mobileVerify;
    }

    public String getHobbies() {
        return hobbies;
    }

    public String getIdentityCard() {
        return identityCard;
    }


    /**
     * Null is accepted here, and getAuth then falls back to its all-zero placeholder.
     */
    public void setAuth(UserAuthModel auth) {
        this.auth = auth;
    }

    /**
     * Stores the reference itself, so later changes to the passed Location show up through
     * getLocation.
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    public void setNeedBind(int needBind) {
        this.needBind = needBind;
    }

    public void setNeedRegist(String needRegist) {
        this.needRegist = needRegist;
    }

    /**
     * The parameter is named userId, but the value is written into packet. userid is changed only
     * by setUserid.
     */
    public void setPacket(String userId) {
        this.packet = userId;
    }

    public void setSign(String newSign) {
        this.sign = newSign;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setTrueNameVerify(String trueNameVerify) {
        this.trueNameVerify = trueNameVerify;
    }

    public void setMobileVerify(String mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

}
