/*
 * Carries only the nested GetLanguage label set, which gson builds from the stored language JSON.
 * gson creates the object with its no-argument constructor, so every field starts with its English
 * default. It then overwrites only the fields whose names appear as keys, so a key absent from the
 * JSON leaves its default in place. Screens read the labels through the getters, except
 * getstarted, and fill the %1$s templates with their own values.
 */
package com.torvator.comman.services.gsonvo;

/**
 * Language data; only the label set is used.
 */
public class GetLanguageData {

    /**
     * Screen labels of the chosen language, read with gson from the stored language JSON (one
     * key per label, the field name). Each label starts with an English text so that a screen
     * shows something before any language data is stored; gson replaces it with the stored one.
     * by, fromcustomer(s), howwouldyourate, qtyvalue, skuhash, strmaximumorder,
     * strminimumorder, strtotal and stryourorder hold "%1$s", which the screens replace.
     * solved and cancelled must equal the return status text the server sends.
     */
    public static class GetLanguage {

        // read directly as a field by IntroductionScreen
        public String getstarted = "Get started";
        /**
         * The field name is the JSON key, since no field carries a different serialized name.
         * Renaming a field, even to correct its spelling, makes gson stop reading the stored text
         * for it, and the screen keeps showing the English default.
         */
        private String addadditionalinfo = "Additional information";
        private String addaddress = "Add address";
        /**
         * Only message text: no address check happens in this class, which supplies just what a
         * screen shows.
         */
        private String adddeliveryaddress = "Please add a delivery address";
        private String additionalimages = "Additional images";
        private String address1 = "Address line 1*";
        private String address2 = "Address line 2";
        private String addtocart = "Add to cart";
        private String adminconsignment = "Admin consignment number";
        private String alreadyaccount = "Already have an account? Login";
        private String apply = "Apply";
        private String attribute = "Attributes";
        /**
         * A template: if the screen puts the text abc in place of %1$s, it reads by abc. A stored
         * translation has to keep %1$s, or the value has nowhere to go.
         */
        private String by = "by %1$s";
        private String cancel = "Cancel";
        /**
         * This default only holds until gson reads the stored language. After that, the translated
         * text here is what must equal the status the server sends.
         */
        private String cancelled = "Cancelled";
        /**
         * Names such as this one follow the stored JSON keys letter for letter, because those keys
         * are what gson matches. The getter name follows the field exactly.
         */
        private String cashondeliveryavialable = "Cash on delivery available";
        private String cashondeliverynotavailalbe = "Cash on delivery not available";
        private String change = "Change";
        private String changelanguage = "Change language";
        private String changepassword = "Change password";
        private String check = "Check";
        private String checkcodavailability = "Check COD availability";
        private String checkinternet = "Please check your internet connection";
        private String choosecountry = "Choose country";
        private String choosecurrency = "Choose currency";
        private String choosestate = "Choose state";
        /**
         * The trailing asterisk is part of the label text itself. Nothing in this class adds or
         * strips it, so the stored text decides whether the mark shows.
         */
        private String city = "City*";
        private String code = "Code";
        private String comment = "Comment";
        private String companyname = "Company name";
        private String confirmpassword = "Confirm password";
        private String consignmentmandatory = "Consignment number*";
        private String contactnumbermandatory = "Contact number*";
        private String continueguest = "Continue as guest";
        private String continueshopping = "Continue shopping";
        private String country = "Country*";
        private String createdon = "Created on";
        private String currency = "Currency";
        private String customizeproduct = "Customize product";
        private String deliveryzipcode = "Delivery zip code";
        private String discount = "Discount";
        private String email = "Email";
        private String emailmadatory = "Email*";
        private String enablechat = "Enable chat";
        private String enjoyappgiverating = "If you enjoy using this app, please take a moment to rate it";
        /**
         * Only a message: no length check happens here, and the 10 in the name and text is tied to
         * no rule in this class.
         */
        private String enter10digit = "Please enter a 10 digit mobile number";
        /**
         * enter8characters and min8characters both mention eight characters. The number sits only
         * in the text, so a stored translation could name a different count without any check
         * changing.
         */
        private String enter8characters = "Please enter at least 8 characters";
        private String entercityname = "Please enter a city name";
        private String entercode = "Enter code";
        private String enterconsignmentmandatory = "Please enter the consignment number";
        private String enteremail = "Please enter your email";
        private String enterfirstname = "Please enter your first name";
        private String enterlastname = "Please enter your last name";
        private String entermobilenumber = "Please enter your mobile number";
        private String enternewpassword = "Please enter a new password";
        private String enteroldpassword = "Please enter your old password";
        private String enterpassword = "Please enter your password";
        private String enterphoneno = "Please enter your phone number";
        private String enterpromocode = "Please enter a promo code";
        private String enterretypepassword = "Please retype your password";
        private String entervalidmobilenumber = "Please enter a valid mobile number";
        private String entervalidname = "Please enter a valid email";
        private String entervalidzipcode = "Please enter a valid zip code";
        private String enterzipcode = "Please enter a zip code";
        private String failedtoplaceorder = "Failed to place the order";
        /**
         * This field and the next share the same default text but are separate JSON keys. The
         * stored data can give them different texts, and each getter returns only its own.
         */
        private String fillallmadatoryfields = "Please fill all mandatory fields";
        private String fillallmandatoryfields = "Please fill all mandatory fields";
        private String firstname = "First name";
        /**
         * Pairs with firstname: the two differ only by the asterisk in their defaults, First name*
         * against First name. Which key a screen reads decides whether the mark shows.
         */
        private String firstnamemandatory = "First name*";
        private String forgotpassword = "Forgot password?";
        /**
         * Singular and plural are separate keys. With 1 in place of %1$s this reads From 1
         * customer, while fromcustomers with 5 reads From 5 customers; picking the key by count is
         * left to the caller.
         */
        private String fromcustomer = "From %1$s customer";
        private String fromcustomers = "From %1$s customers";
        private String getprice = "Get price";
        private String gotocart = "Go to cart";
        private String heycheckthisout = "Hey, check this out";
        private String heylookwhatifoundvaluesimple = "Hey, look what I found on";
        /**
         * Template for the rating prompt: with the value X in place of %1$s it reads How would you
         * rate X?. The question mark belongs to the stored text, not to code.
         */
        private String howwouldyourate = "How would you rate %1$s?";
        private String instock = "In stock";
        private String itemsrequestedrma = "Items requested for return";
        private String langchanged = "Language changed";
        private String lastname = "Last name";
        private String lastnamemandatory = "Last name*";
        private String later = "Later";
        private String less = "Less";
        private String login = "Login";
        private String message = "Message";
        private String min8characters = "Minimum 8 characters";
        private String mobilenumber = "Mobile number";
        private String mobilenumbermandatory = "Mobile number*";
        private String more = "More";
        private String newpassword = "New password";
        private String no = "No";
        private String nodataavailable = "No data available";
        private String notabletocommunicatewithserver = "Not able to communicate with the server";
        private String numberofsellernotavailble = "Seller details are not available";
        /**
         * The upper case is part of the text. The class changes no case, so a stored lower-case
         * text shows as stored.
         */
        private String off = "OFF";
        private String ok = "OK";
        private String oldpassword = "Old password";
        private String orderconfirm = "Your order is confirmed";
        private String orderonly = "Order";
        private String outofstock = "Out of stock";
        private String pakagecondition = "Package condition";
        private String password = "Password";
        /**
         * Message text only: whether two passwords match is decided elsewhere, and this field just
         * supplies what is shown.
         */
        private String passwordnotmatch = "Passwords do not match";
        private String paymentmethodnotavailable = "No payment method available";
        private String pickupaddress = "Pickup address";
        private String pickupcodavailable = "Pickup and cash on delivery available";
        private String pickupcodnotavailable = "Pickup and cash on delivery not available";
        private String pickupvailable = "Pickup available";
        private String placeorder = "Place order";
        private String pleaseentermessage = "Please enter a message";
        private String pleaseentertitle = "Please enter a title";
        private String pleasegiverating = "Please give a rating";
        /**
         * price and pricevalue share the default Price but are read from different keys, so they
         * stay independent once language data is stored.
         */
        private String price = "Price";
        private String pricevalue = "Price";
        private String proceedtopay = "Proceed to pay";
        private String productdescription = "Product description";
        private String productname = "Product name";
        private String pushnotification = "Push notifications";
        private String qty = "Qty";
        /**
         * With 3 in place of %1$s this reads Qty: 3. The plain qty field above carries no
         * placeholder, so it takes no value.
         */
        private String qtyvalue = "Qty: %1$s";
        private String rateapp = "Rate app";
        private String ratenow = "Rate now";
        private String ratingsonly = "Ratings";
        private String reason = "Reason";
        private String requestforprice = "Request for price";
        private String resolutiontype = "Resolution type";
        private String returncancel = "Cancel return";
        private String returnpolicy = "Return policy";
        private String retypepassword = "Retype password";
        private String revieworder = "Review order";
        private String reviewsonly = "Reviews";
        private String save = "Save";
        private String saveaddress = "Save address";
        private String selectpaymentmethod = "Select payment method";
        private String selectproductoption = "Please select the product options";
        private String sendmessage = "Send message";
        private String setyouremailpassword = "Set your email and password";
        private String setyourpassword = "Set your password";
        private String sharevia = "Share via";
        private String shippingmethods = "Shipping methods";
        private String showpassword = "Show password";
        private String signup = "Sign up";
        /**
         * With 1234 in place of %1$s this reads SKU# 1234. The # is literal text, not a format
         * flag, because only %1$s is a specifier.
         */
        private String skuhash = "SKU# %1$s";
        /**
         * Like cancelled, this default is the comparison text only until gson overwrites it. After
         * that, the stored language text must match what the server sends.
         */
        private String solved = "Solved";
        private String sorryproductoutofstock = "Sorry, this product is out of stock";
        private String specialprice = "Special price";
        private String state = "State*";
        /**
         * Pairs with state, State* against State (optional). The two keys let a screen show the
         * field as required or not by which one it reads.
         */
        private String stateoptional = "State (optional)";
        private String statuonly = "Status";
        /**
         * With 10 in place of %1$s this reads Maximum order quantity: 10. The limit itself is not
         * checked in this class.
         */
        private String strmaximumorder = "Maximum order quantity: %1$s";
        private String strminimumorder = "Minimum order quantity: %1$s";
        /**
         * With 2 in place of %1$s this reads Total (2 items). The parentheses and the word items
         * belong to the text, so the stored translation decides them.
         */
        private String strtotal = "Total (%1$s items)";
        /**
         * With the order number 100045 in place of %1$s this reads Your order number is 100045.
         */
        private String stryourorder = "Your order number is %1$s";
        private String submit = "Submit";
        /**
         * submitcapital is a separate key from submit. Its upper case comes only from its text,
         * since neither getter changes case.
         */
        private String submitcapital = "SUBMIT";
        private String thankyou = "Thank you";
        private String thankyoufororder = "Thank you for your order";
        private String title = "Title";
        private String unabletoplaceorder = "Unable to place the order";
        private String updateqty = "Update quantity";
        /**
         * Same default as entervalidmobilenumber, but its own key, so a stored language can word
         * the two differently.
         */
        private String validmobilenumber = "Please enter a valid mobile number";
        private String viewprice = "View price";
        private String wanttocancelreturn = "Do you want to cancel this return?";
        private String wecantfetchdetail = "We can't fetch your details";
        private String wishlist = "Wishlist";
        private String writeamessage = "Write a message*";
        private String yes = "Yes";
        private String youcannotpurchaseproduct = "You cannot purchase this product";
        /**
         * zipcode carries an asterisk while deliveryzipcode does not; as with the other labels,
         * the mark is only text.
         */
        private String zipcode = "Zip code*";

        /**
         * Plain getters with no fallback or formatting. Each returns whatever its field holds at
         * the time: the English default before gson fills the object, and the stored text after,
         * with %1$s templates left intact.
         */
        public String getAddadditionalinfo() { return addadditionalinfo; }
        public String getAddaddress() { return addaddress; }
        public String getAdddeliveryaddress() { return adddeliveryaddress; }
        public String getAdditionalimages() { return additionalimages; }
        public String getAddress1() { return address1; }
        public String getAddress2() { return address2; }
        public String getAddtocart() { return addtocart; }
        public String getAdminconsignment() { return adminconsignment; }
        public String getAlreadyaccount() { return alreadyaccount; }
        public String getApply() { return apply; }
        public String getAttribute() { return attribute; }
        /**
         * Returns the raw template with %1$s still in it; the caller does the substitution.
         */
        public String getBy() { return by; }
        public String getCancel() { return cancel; }
        /**
         * Returns the current text, which is compared with the server status. Because it comes
         * from stored data once a language is chosen, the comparison follows that language.
         */
        public String getCancelled() { return cancelled; }
        public String getCashondeliveryavialable() { return cashondeliveryavialable; }
        public String getCashondeliverynotavailalbe() { return cashondeliverynotavailalbe; }
        public String getChange() { return change; }
        public String getChangelanguage() { return changelanguage; }
        public String getChangepassword() { return changepassword; }
        public String getCheck() { return check; }
        public String getCheckcodavailability() { return checkcodavailability; }
        public String getCheckinternet() { return checkinternet; }
        public String getChoosecountry() { return choosecountry; }
        public String getChoosecurrency() { return choosecurrency; }
        public String getChoosestate() { return choosestate; }
        public String getCity() { return city; }
        public String getCode() { return code; }
        public String getComment() { return comment; }
        public String getCompanyname() { return companyname; }
        public String getConfirmpassword() { return confirmpassword; }
        public String getConsignmentmandatory() { return consignmentmandatory; }
        public String getContactnumbermandatory() { return contactnumbermandatory; }
        public String getContinueguest() { return continueguest; }
        public String getContinueshopping() { return continueshopping; }
        public String getCountry() { return country; }
        public String getCreatedon() { return createdon; }
        public String getCurrency() { return currency; }
        public String getCustomizeproduct() { return customizeproduct; }
        public String getDeliveryzipcode() { return deliveryzipcode; }
        public String getDiscount() { return discount; }
        public String getEmail() { return email; }
        public String getEmailmadatory() { return emailmadatory; }
        public String getEnablechat() { return enablechat; }
        public String getEnjoyappgiverating() { return enjoyappgiverating; }
        public String getEnter10digit() { return enter10digit; }
        public String getEnter8characters() { return enter8characters; }
        public String getEntercityname() { return entercityname; }
        public String getEntercode() { return entercode; }
        public String getEnterconsignmentmandatory() { return enterconsignmentmandatory; }
        public String getEnteremail() { return enteremail; }
        public String getEnterfirstname() { return enterfirstname; }
        public String getEnterlastname() { return enterlastname; }
        public String getEntermobilenumber() { return entermobilenumber; }
        public String getEnternewpassword() { return enternewpassword; }
        public String getEnteroldpassword() { return enteroldpassword; }
        public String getEnterpassword() { return enterpassword; }
        public String getEnterphoneno() { return enterphoneno; }
        public String getEnterpromocode() { return enterpromocode; }
        public String getEnterretypepassword() { return enterretypepassword; }
        public String getEntervalidmobilenumber() { return entervalidmobilenumber; }
        public String getEntervalidname() { return entervalidname; }
        public String getEntervalidzipcode() { return entervalidzipcode; }
        public String getEnterzipcode() { return enterzipcode; }
        public String getFailedtoplaceorder() { return failedtoplaceorder; }
        /**
         * Two getters for two keys with the same default. Changing one label in the stored JSON
         * leaves the other as it was.
         */
        public String getFillallmadatoryfields() { return fillallmadatoryfields; }
        public String getFillallmandatoryfields() { return fillallmandatoryfields; }
        public String getFirstname() { return firstname; }
        public String getFirstnamemandatory() { return firstnamemandatory; }
        public String getForgotpassword() { return forgotpassword; }
        /**
         * Singular template; getFromcustomers below returns the plural one, and neither getter
         * chooses between them.
         */
        public String getFromcustomer() { return fromcustomer; }
        public String getFromcustomers() { return fromcustomers; }
        public String getGetprice() { return getprice; }
        public String getGotocart() { return gotocart; }
        public String getHeycheckthisout() { return heycheckthisout; }
        public String getHeylookwhatifoundvaluesimple() { return heylookwhatifoundvaluesimple; }
        public String getHowwouldyourate() { return howwouldyourate; }
        public String getInstock() { return instock; }
        public String getItemsrequestedrma() { return itemsrequestedrma; }
        public String getLangchanged() { return langchanged; }
        public String getLastname() { return lastname; }
        public String getLastnamemandatory() { return lastnamemandatory; }
        public String getLater() { return later; }
        public String getLess() { return less; }
        public String getLogin() { return login; }
        public String getMessage() { return message; }
        public String getMin8characters() { return min8characters; }
        public String getMobilenumber() { return mobilenumber; }
        public String getMobilenumbermandatory() { return mobilenumbermandatory; }
        public String getMore() { return more; }
        public String getNewpassword() { return newpassword; }
        public String getNo() { return no; }
        public String getNodataavailable() { return nodataavailable; }
        public String getNotabletocommunicatewithserver() { return notabletocommunicatewithserver; }
        public String getNumberofsellernotavailble() { return numberofsellernotavailble; }
        public String getOff() { return off; }
        public String getOk() { return ok; }
        public String getOldpassword() { return oldpassword; }
        public String getOrderconfirm() { return orderconfirm; }
        public String getOrderonly() { return orderonly; }
        public String getOutofstock() { return outofstock; }
        public String getPakagecondition() { return pakagecondition; }
        public String getPassword() { return password; }
        public String getPasswordnotmatch() { return passwordnotmatch; }
        public String getPaymentmethodnotavailable() { return paymentmethodnotavailable; }
        public String getPickupaddress() { return pickupaddress; }
        public String getPickupcodavailable() { return pickupcodavailable; }
        public String getPickupcodnotavailable() { return pickupcodnotavailable; }
        public String getPickupvailable() { return pickupvailable; }
        public String getPlaceorder() { return placeorder; }
        public String getPleaseentermessage() { return pleaseentermessage; }
        public String getPleaseentertitle() { return pleaseentertitle; }
        public String getPleasegiverating() { return pleasegiverating; }
        public String getPrice() { return price; }
        public String getPricevalue() { return pricevalue; }
        public String getProceedtopay() { return proceedtopay; }
        public String getProductdescription() { return productdescription; }
        public String getProductname() { return productname; }
        public String getPushnotification() { return pushnotification; }
        public String getQty() { return qty; }
        /**
         * Returns Qty: %1$s or its stored translation, with the placeholder not yet replaced.
         */
        public String getQtyvalue() { return qtyvalue; }
        public String getRateapp() { return rateapp; }
        public String getRatenow() { return ratenow; }
        public String getRatingsonly() { return ratingsonly; }
        public String getReason() { return reason; }
        public String getRequestforprice() { return requestforprice; }
        public String getResolutiontype() { return resolutiontype; }
        public String getReturncancel() { return returncancel; }
        public String getReturnpolicy() { return returnpolicy; }
        public String getRetypepassword() { return retypepassword; }
        public String getRevieworder() { return revieworder; }
        public String getReviewsonly() { return reviewsonly; }
        public String getSave() { return save; }
        public String getSaveaddress() { return saveaddress; }
        public String getSelectpaymentmethod() { return selectpaymentmethod; }
        public String getSelectproductoption() { return selectproductoption; }
        public String getSendmessage() { return sendmessage; }
        public String getSetyouremailpassword() { return setyouremailpassword; }
        public String getSetyourpassword() { return setyourpassword; }
        public String getSharevia() { return sharevia; }
        public String getShippingmethods() { return shippingmethods; }
        public String getShowpassword() { return showpassword; }
        public String getSignup() { return signup; }
        public String getSkuhash() { return skuhash; }
        /**
         * Returns the text that stands for a solved return status. After a language is stored,
         * this is the translated text, not Solved.
         */
        public String getSolved() { return solved; }
        public String getSorryproductoutofstock() { return sorryproductoutofstock; }
        public String getSpecialprice() { return specialprice; }
        public String getState() { return state; }
        public String getStateoptional() { return stateoptional; }
        public String getStatuonly() { return statuonly; }
        public String getStrmaximumorder() { return strmaximumorder; }
        public String getStrminimumorder() { return strminimumorder; }
        /**
         * Returns the total template; the item count is supplied by the caller through %1$s.
         */
        public String getStrtotal() { return strtotal; }
        public String getStryourorder() { return stryourorder; }
        public String getSubmit() { return submit; }
        public String getSubmitcapital() { return submitcapital; }
        public String getThankyou() { return thankyou; }
        public String getThankyoufororder() { return thankyoufororder; }
        public String getTitle() { return title; }
        public String getUnabletoplaceorder() { return unabletoplaceorder; }
        public String getUpdateqty() { return updateqty; }
        public String getValidmobilenumber() { return validmobilenumber; }
        public String getViewprice() { return viewprice; }
        public String getWanttocancelreturn() { return wanttocancelreturn; }
        public String getWecantfetchdetail() { return wecantfetchdetail; }
        public String getWishlist() { return wishlist; }
        public String getWriteamessage() { return writeamessage; }
        public String getYes() { return yes; }
        public String getYoucannotpurchaseproduct() { return youcannotpurchaseproduct; }
        /**
         * To add a label, add a field named as its JSON key with an English default, so something
         * shows before language data is stored. Add a getter like these if screens read it through
         * one.
         */
        public String getZipcode() { return zipcode; }
    }
}
