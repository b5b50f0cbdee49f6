/*
 * Holds thirty-nine string entries, one per name, each with a getter and most with a setter. No
 * method reads, combines or checks more than one field. Each value is stored and handed back
 * unchanged, and starts null until it is assigned.
 */
package com.welrora.farmingcloud.model;

public class LinkModel {

    /**
     * No method in this class depends on the order in which the fields are declared. The only
     * grouping among them is by name.
     */
    private String about;
    /**
     * Names that start with my, such as myMerchant, myPoints, myOrder and myBonus, form a group by
     * prefix only. Nothing here treats them differently from the other entries.
     */
    private String myMerchant;
    private String merchant;
    private String myPoints;
    /**
     * Names ending in Release share a stem with a plain entry: goods and goodsRelease, job and
     * jobRelease, mach and machRelease, second and secondRelease. The pairing exists only in the
     * names, as no method links the two values.
     */
    private String goodsRelease;
    private String feedback;
    private String circle;
    private String news;
    /**
     * carFindRelease and vehicleRelease both sit beside car, but nothing in this class ties either
     * of them to car. Each one has to be set on its own.
     */
    private String carFindRelease;
    private String invite;
    private String farmworkRelease;
    private String job;
    private String recruitRelease;
    private String topicRelease;
    private String search;
    private String game;
    private String vehicleRelease;
    private String award;
    private String myPlant;
    private String sign;
    private String farmwork;
    private String myRelease;
    private String second;
    /**
     * merchantVerify and myVerify are separate fields. Setting one never changes the other.
     */
    private String merchantVerify;
    private String recruit;
    private String mach;
    private String help;
    private String secondRelease;
    private String machRelease;
    private String goods;
    private String car;
    private String myOrder;
    private String myComment;
    private String jobRelease;
    private String myFav;
    private String myVerify;
    private String mySub;
    private String myTopic;
    private String myBonus;

    /**
     * Every getter here returns the stored reference as it is. An entry that was never set
     * therefore comes back as null, not as an empty string, and callers have to handle that.
     */
    public String getAbout() {
        return about;
    }

    /**
     * Every setter here stores its argument without any check. Null, empty strings and the same
     * value in several fields are all accepted, and each call simply overwrites the previous
     * value.
     */
    public void setAbout(String about) {
        this.about = about;
    }

    public String getMyMerchant() {
        return myMerchant;
    }

    public void setMyMerchant(String myMerchant) {
        this.myMerchant = myMerchant;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getMyPoints() {
        return myPoints;
    }

    public void setMyPoints(String myPoints) {
        this.myPoints = myPoints;
    }

    public String getGoodsRelease() {
        return goodsRelease;
    }

    public void setGoodsRelease(String goodsRelease) {
        this.goodsRelease = goodsRelease;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getCarFindRelease() {
        return carFindRelease;
    }

    public void setCarFindRelease(String carFindRelease) {
        this.carFindRelease = carFindRelease;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getFarmworkRelease() {
        return farmworkRelease;
    }

    public void setFarmworkRelease(String farmworkRelease) {
        this.farmworkRelease = farmworkRelease;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getRecruitRelease() {
        return recruitRelease;
    }

    public void setRecruitRelease(String recruitRelease) {
        this.recruitRelease = recruitRelease;
    }

    public String getTopicRelease() {
        return topicRelease;
    }

    public void setTopicRelease(String topicRelease) {
        this.topicRelease = topicRelease;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getVehicleRelease() {
        return vehicleRelease;
    }

    public void setVehicleRelease(String vehicleRelease) {
        this.vehicleRelease = vehicleRelease;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getMyPlant() {
        return myPlant;
    }

    public void setMyPlant(String myPlant) {
        this.myPlant = myPlant;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFarmwork() {
        return farmwork;
    }

    public void setFarmwork(String farmwork) {
        this.farmwork = farmwork;
    }

    public String getMyRelease() {
        return myRelease;
    }

    public void setMyRelease(String myRelease) {
        this.myRelease = myRelease;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getMerchantVerify() {
        return merchantVerify;
    }

    public void setMerchantVerify(String merchantVerify) {
        this.merchantVerify = merchantVerify;
    }

    public String getRecruit() {
        return recruit;
    }

    public void setRecruit(String recruit) {
        this.recruit = recruit;
    }

    public String getMach() {
        return mach;
    }

    public void setMach(String mach) {
        this.mach = mach;
    }

    public String getHelp() {
        return help;
    }

    public void setHelp(String help) {
        this.help = help;
    }

    public String getSecondRelease() {
        return secondRelease;
    }

    public void setSecondRelease(String secondRelease) {
        this.secondRelease = secondRelease;
    }

    public String getMachRelease() {
        return machRelease;
    }

    public void setMachRelease(String machRelease) {
        this.machRelease = machRelease;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getMyOrder() {
        return myOrder;
    }

    public void setMyOrder(String myOrder) {
        this.myOrder = myOrder;
    }

    public String getMyComment() {
        return myComment;
    }

    public void setMyComment(String myComment) {
        this.myComment = myComment;
    }

    public String getJobRelease() {
        return jobRelease;
    }

    public void setJobRelease(String jobRelease) {
        this.jobRelease = jobRelease;
    }

    public String getMyFav() {
        return myFav;
    }

    public void setMyFav(String myFav) {
        this.myFav = myFav;
    }

    public String getMyVerify() {
        return myVerify;
    }

    public void setMyVerify(String myVerify) {
        this.myVerify = myVerify;
    }

    public String getMySub() {
        return mySub;
    }

    public void setMySub(String mySub) {
        this.mySub = mySub;
    }

    public String getMyTopic() {
        return myTopic;
    }

    public void setMyTopic(String myTopic) {
        this.myTopic = myTopic;
    }

    /**
     * Returns whatever value myBonus holds, which is null unless it has been assigned.
     */
    public String getMyBonus() {
        return myBonus;
    }
}
