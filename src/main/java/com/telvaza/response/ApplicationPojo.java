/*
 * Holds one application record as a flat set of String properties, read and written through plain
 * accessors with no logic between them. Every field is a String, so numbers, dates, flags and ids
 * are carried as text, and any parsing, range check or format rule is left to the caller. No
 * constructor is declared, so a new instance starts with every field null and each stays null
 * until its setter runs. The getters and setters are listed alphabetically rather than in field
 * order. None of them validates, trims or converts, so an instance is only as consistent as
 * whatever filled it.
 */
package com.telvaza.response;

/**
 * Instances are mutable and define no equals, hashCode or toString of their own. Two objects
 * holding identical values are therefore unequal under equals, and printing one gives the class
 * name and a hash rather than its contents.
 */
public class ApplicationPojo {

    /**
     * Like every field in this class, title defaults to null. Its getter returns that null, not an
     * empty string, until the matching setter is called.
     */
    private String title;
    private String first_name;
    private String middle_name;
    private String last_name;
    private String gender;
    /**
     * The date of birth is kept as text in whatever format the source supplied. Nothing here
     * parses it, so an age check has to parse it first and handle a malformed value itself.
     */
    private String dob;
    private String father_spouse_name;
    private String nationality;
    /**
     * Identity numbers such as pan and aadhar_number are held as Strings, which keeps leading
     * zeros and letters intact. They are stored and returned exactly as given, with no
     * reformatting.
     */
    private String pan;
    private String reference_number;
    private String email;
    /**
     * Phone numbers are Strings, so a leading plus sign or zero survives. Converting one to a long
     * would turn "09876" into 9876.
     */
    private String mobile_number;
    /**
     * The present address is split into five separate fields, and the office, permanent and
     * property addresses below repeat the same shape. Nothing ties the parts together, so updating
     * the city without the pincode leaves a mixed address.
     */
    private String present_address_line_1;
    private String present_address_line_2;
    /**
     * Holds a state identifier as text, not a state name. No lookup happens here, so an id that
     * matches no state is stored just as readily as a valid one.
     */
    private String present_address_state_id;
    private String present_address_city;
    /**
     * Kept as a String so a code with leading zeros round-trips unchanged. For example, "012345"
     * stays six characters, whereas Integer.parseInt would yield 12345.
     */
    private String present_address_pincode;
    private String office_address_line_1;
    private String office_address_line_2;
    private String office_address_state_id;
    private String office_address_city;
    private String office_address_pincode;
    private String office_telephone_number;
    private String aadhar_number;
    /**
     * The status is free text. This class enforces no set of allowed values and no order of
     * transitions, so any string, including null, can be stored at any time.
     */
    private String application_status;
    private String type_of_transaction;
    /**
     * Timestamps are text as well. Comparing two with String.compareTo orders them correctly only
     * when the format runs from the largest unit to the smallest. For example, "2019-12-31" sorts
     * before "2020-01-05", but "31-12-2019" sorts after "05-01-2020".
     */
    private String created_at;
    private String application_url;
    /**
     * Identifiers are never checked for presence. An instance with a null application_id or
     * user_id is as acceptable to this class as a complete one.
     */
    private String application_id;
    private String user_id;
    /**
     * category_id and subcategory_id are independent Strings. Nothing checks that the subcategory
     * belongs to the category.
     */
    private String category_id;
    private String subcategory_id;

    private String residence_type;
    private String start_date_current_residence;
    private String start_date_current_city;
    /**
     * This is an amount stored as text, so any sum across fields needs parsing first.
     * Integer.parseInt throws NumberFormatException on null, on an empty string, or on a decimal
     * value such as "1500.50".
     */
    private String existing_total_emis;
    /**
     * Flag-like values such as this one are Strings, and this class does not fix their encoding.
     * Boolean.parseBoolean returns true only for "true" in any letter case, so "1" or "yes" would
     * read as false.
     */
    private String existing_loan;
    private String existing_loan_type;
    /**
     * The existing-loan details are kept even when existing_loan indicates there is none. Nothing
     * clears them when that flag changes.
     */
    private String existing_loan_bank_name;

    /**
     * The property address is stored apart from city_of_property, so the two can hold different
     * cities without any check.
     */
    private String property_address_line_1;
    private String property_address_line_2;
    private String property_address_pincode;
    private String property_address_city;
    private String property_address_state_id;
    private String purpose_of_home_loan;
    private String city_of_property;
    /**
     * The three home_loan_transfer fields are read and written independently. The outstanding
     * amount may be set while the bank or the start date is still null.
     */
    private String home_loan_transfer_start_date;
    private String home_loan_transfer_existing_bank;
    private String home_loan_transfer_outstanding_amount;
    /**
     * Stored exactly as given, with no case folding or trimming. As a result, " ABC" and "abc" are
     * distinct values here.
     */
    private String promo_code;

    /**
     * The collateral fields and is_providing_collateral are not linked. The type, city and market
     * value can hold values while the flag says no collateral is offered.
     */
    private String collateral_type;
    private String collateral_city;
    /**
     * Areas are numbers in text form, and no unit is recorded alongside them. Whoever fills and
     * reads these fields must agree on the unit.
     */
    private String built_up_area;
    private String is_plot_inside_city;
    private String construction_status;
    private String plot_area;
    /**
     * Experience is free text, with no unit or numeric check. Something like "5" and something
     * like "5 years" are both accepted.
     */
    private String total_experience;
    private String employment_type;
    private String department;
    private String designation;
    private String company_name;
    private String start_date_current_employer;
    /**
     * The salary figures are separate Strings. Nothing checks that net_monthly_salary stays at or
     * below gross_monthly_salary.
     */
    private String gross_monthly_salary;
    private String net_monthly_salary;
    private String home_telephone_number;
    private String office_email;
    private String salaried_bank_name;
    private String updated_at;
    /**
     * This flag does not gate the has_coapplicant_* fields further down. Those fields can hold
     * values while this one indicates no co-applicant, and the reverse is also possible.
     */
    private String has_coapplicant;
    private String self_employed_pat;
    /**
     * The offer values are set one at a time. Nothing recomputes offer_calculated_emi from the
     * amount, rate and tenure, so changing offer_loan_amount alone leaves a stale figure beside
     * it.
     */
    private String offer_final_interest_rate;
    private String offer_calculated_emi;
    private String offer_processing_fees;
    /**
     * If this amount is parsed, large values need Long.parseLong. Integer.parseInt accepts at most
     * 2147483647, so "3000000000" throws NumberFormatException.
     */
    private String offer_loan_amount;
    private String offer_id;
    private String offer_tenure;
    /**
     * The education_loan_* fields form one group, but each is independent. Course duration and
     * course expenses are not cross-checked against each other or against any offer field.
     */
    private String education_loan_university_name;
    private String education_loan_country_of_study;
    private String education_loan_course_of_study;
    private String education_loan_course_level;
    private String education_loan_course_duration;
    private String education_loan_course_expenses;
    private String highest_qualification;
    private String marital_status;
    private String student_degree_completion;
    private String car_model;
    private String builder_name;
    private String seller_of_plot;
    /**
     * Property and construction costs are text amounts. This class neither adds them nor compares
     * them with offer_loan_amount.
     */
    private String cost_of_property;
    private String cost_of_construction;
    private String existing_owner_name;
    private String is_providing_collateral;
    private String collateral_market_value;
    private String existing_outstanding_loan_amount;
    /**
     * The co-applicant salary and existing-obligation amounts are Strings, and they follow the
     * same parsing caveats as the applicant's own amounts.
     */
    private String has_coapplicant_gross_salary;
    private String has_coapplicant_existing_emis;
    private String has_coapplicant_relation;
    private String personal_loan_amount_required;
    /**
     * The permanent address mirrors the present address field by field. Nothing copies one into
     * the other, so each must be set on its own even when the two are the same.
     */
    private String permanent_address_line_1;
    private String permanent_address_line_2;
    private String permanent_address_city;
    private String permanent_address_state_id;
    private String permanent_address_pincode;
    /**
     * The pickup date and time slot are separate Strings. Neither is checked for format, and
     * nothing ensures the date is not already past.
     */
    private String pickup_date_requested;
    private String pickup_time_slot_requested;
    private String  mother_name;

    /**
     * Getters return the stored reference unchanged. A field that was never set yields null, so a
     * call like getEmail().equals(x) throws NullPointerException on a fresh instance.
     */
    public String getAadhar_number() {
        return aadhar_number;
    }

    public String getApplication_id() {
        return application_id;
    }

    /**
     * Returns whatever status was set last. No status is derived here from other fields such as
     * offer_id or updated_at.
     */
    public String getApplication_status() {
        return application_status;
    }

    public String getApplication_url() {
        return application_url;
    }

    public String getBuilder_name() {
        return builder_name;
    }

    public String getBuilt_up_area() {
        return built_up_area;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCity_of_property() {
        return city_of_property;
    }

    public String getCollateral_city() {
        return collateral_city;
    }

    public String getCollateral_market_value() {
        return collateral_market_value;
    }

    public String getCollateral_type() {
        return collateral_type;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getConstruction_status() {
        return construction_status;
    }

    public String getCost_of_construction() {
        return cost_of_construction;
    }

    public String getCost_of_property() {
        return cost_of_property;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDepartment() {
        return department;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDob() {
        return dob;
    }

    public String getEducation_loan_country_of_study() {
        return education_loan_country_of_study;
    }

    public String getEducation_loan_course_duration() {
        return education_loan_course_duration;
    }

    public String getEducation_loan_course_expenses() {
        return education_loan_course_expenses;
    }

    public String getEducation_loan_course_level() {
        return education_loan_course_level;
    }

    public String getEducation_loan_course_of_study() {
        return education_loan_course_of_study;
    }

    public String getEducation_loan_university_name() {
        return education_loan_university_name;
    }

    public String getEmail() {
        return email;
    }

    public String getEmployment_type() {
        return employment_type;
    }

    public String getExisting_loan() {
        return existing_loan;
    }

    public String getExisting_loan_bank_name() {
        return existing_loan_bank_name;
    }

    public String getExisting_loan_type() {
        return existing_loan_type;
    }

    /**
     * Returns the raw text, so a caller doing arithmetic must parse it and handle null or
     * non-numeric content.
     */
    public String getExisting_outstanding_loan_amount() {
        return existing_outstanding_loan_amount;
    }

    public String getExisting_owner_name() {
        return existing_owner_name;
    }

    public String getExisting_total_emis() {
        return existing_total_emis;
    }

    public String getFather_spouse_name() {
        return father_spouse_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the gross figure exactly as stored. Any conversion to a number, and any currency
     * handling, happens outside this class.
     */
    public String getGross_monthly_salary() {
        return gross_monthly_salary;
    }

    public String getHas_coapplicant() {
        return has_coapplicant;
    }

    public String getHas_coapplicant_existing_emis() {
        return has_coapplicant_existing_emis;
    }

    public String getHas_coapplicant_gross_salary() {
        return has_coapplicant_gross_salary;
    }

    public String getHas_coapplicant_relation() {
        return has_coapplicant_relation;
    }

    public String getHighest_qualification() {
        return highest_qualification;
    }

    public String getHome_loan_transfer_existing_bank() {
        return home_loan_transfer_existing_bank;
    }

    public String getHome_loan_transfer_outstanding_amount() {
        return home_loan_transfer_outstanding_amount;
    }

    public String getHome_loan_transfer_start_date() {
        return home_loan_transfer_start_date;
    }

    public String getHome_telephone_number() {
        return home_telephone_number;
    }

    public String getIs_plot_inside_city() {
        return is_plot_inside_city;
    }

    public String getIs_providing_collateral() {
        return is_providing_collateral;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getMother_name() {
        return mother_name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getNet_monthly_salary() {
        return net_monthly_salary;
    }

    public String getOffer_calculated_emi() {
        return offer_calculated_emi;
    }

    public String getOffer_final_interest_rate() {
        return offer_final_interest_rate;
    }

    public String getOffer_id() {
        return offer_id;
    }

    /**
     * The value is returned as set, even if other offer fields have since changed. This class
     * keeps no link between them.
     */
    public String getOffer_loan_amount() {
        return offer_loan_amount;
    }

    public String getOffer_processing_fees() {
        return offer_processing_fees;
    }

    public String getOffer_tenure() {
        return offer_tenure;
    }

    public String getOffice_address_city() {
        return office_address_city;
    }

    public String getOffice_address_line_1() {
        return office_address_line_1;
    }

    public String getOffice_address_line_2() {
        return office_address_line_2;
    }

    public String getOffice_address_pincode() {
        return office_address_pincode;
    }

    public String getOffice_address_state_id() {
        return office_address_state_id;
    }

    public String getOffice_email() {
        return office_email;
    }

    public String getOffice_telephone_number() {
        return office_telephone_number;
    }

    public String getPan() {
        return pan;
    }

    public String getPermanent_address_city() {
        return permanent_address_city;
    }

    public String getPermanent_address_line_1() {
        return permanent_address_line_1;
    }

    public String getPermanent_address_line_2() {
        return permanent_address_line_2;
    }

    public String getPermanent_address_pincode() {
        return permanent_address_pincode;
    }

    public String getPermanent_address_state_id() {
        return permanent_address_state_id;
    }

    public String getPersonal_loan_amount_required() {
        return personal_loan_amount_required;
    }

    public String getPickup_date_requested() {
        return pickup_date_requested;
    }

    public String getPickup_time_slot_requested() {
        return pickup_time_slot_requested;
    }

    public String getPlot_area() {
        return plot_area;
    }

    public String getPresent_address_city() {
        return present_address_city;
    }

    public String getPresent_address_line_1() {
        return present_address_line_1;
    }

    public String getPresent_address_line_2() {
        return present_address_line_2;
    }

    /**
     * The pincode is returned exactly as stored, so leading zeros are still present for display or
     * lookup.
     */
    public String getPresent_address_pincode() {
        return present_address_pincode;
    }

    public String getPresent_address_state_id() {
        return present_address_state_id;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getProperty_address_city() {
        return property_address_city;
    }

    public String getProperty_address_line_1() {
        return property_address_line_1;
    }

    public String getProperty_address_line_2() {
        return property_address_line_2;
    }

    public String getProperty_address_pincode() {
        return property_address_pincode;
    }

    public String getProperty_address_state_id() {
        return property_address_state_id;
    }

    public String getPurpose_of_home_loan() {
        return purpose_of_home_loan;
    }

    public String getReference_number() {
        return reference_number;
    }

    public String getResidence_type() {
        return residence_type;
    }

    public String getSalaried_bank_name() {
        return salaried_bank_name;
    }

    public String getSelf_employed_pat() {
        return self_employed_pat;
    }

    public String getSeller_of_plot() {
        return seller_of_plot;
    }

    public String getStart_date_current_city() {
        return start_date_current_city;
    }

    public String getStart_date_current_employer() {
        return start_date_current_employer;
    }

    public String getStart_date_current_residence() {
        return start_date_current_residence;
    }

    public String getStudent_degree_completion() {
        return student_degree_completion;
    }

    public String getSubcategory_id() {
        return subcategory_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_experience() {
        return total_experience;
    }

    public String getType_of_transaction() {
        return type_of_transaction;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Setters overwrite the field without validation and accept null. Passing null erases an
     * earlier value, and when a setter is called twice, the last call wins.
     */
    public void setAadhar_number(String aadhar_number) {
        this.aadhar_number = aadhar_number;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setApplication_status(String application_status) {
        this.application_status = application_status;
    }

    public void setApplication_url(String application_url) {
        this.application_url = application_url;
    }

    public void setBuilder_name(String builder_name) {
        this.builder_name = builder_name;
    }

    public void setBuilt_up_area(String built_up_area) {
        this.built_up_area = built_up_area;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCity_of_property(String city_of_property) {
        this.city_of_property = city_of_property;
    }

    public void setCollateral_city(String collateral_city) {
        this.collateral_city = collateral_city;
    }

    public void setCollateral_market_value(String collateral_market_value) {
        this.collateral_market_value = collateral_market_value;
    }

    public void setCollateral_type(String collateral_type) {
        this.collateral_type = collateral_type;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setConstruction_status(String construction_status) {
        this.construction_status = construction_status;
    }

    public void setCost_of_construction(String cost_of_construction) {
        this.cost_of_construction = cost_of_construction;
    }

    public void setCost_of_property(String cost_of_property) {
        this.cost_of_property = cost_of_property;
    }

    /**
     * No timestamp is generated here. created_at holds only what a caller passes, and it is not
     * filled in automatically when the object is built.
     */
    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEducation_loan_country_of_study(String education_loan_country_of_study) {
        this.education_loan_country_of_study = education_loan_country_of_study;
    }

    public void setEducation_loan_course_duration(String education_loan_course_duration) {
        this.education_loan_course_duration = education_loan_course_duration;
    }

    public void setEducation_loan_course_expenses(String education_loan_course_expenses) {
        this.education_loan_course_expenses = education_loan_course_expenses;
    }

    public void setEducation_loan_course_level(String education_loan_course_level) {
        this.education_loan_course_level = education_loan_course_level;
    }

    public void setEducation_loan_course_of_study(String education_loan_course_of_study) {
        this.education_loan_course_of_study = education_loan_course_of_study;
    }

    public void setEducation_loan_university_name(String education_loan_university_name) {
        this.education_loan_university_name = education_loan_university_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployment_type(String employment_type) {
        this.employment_type = employment_type;
    }

    public void setExisting_loan(String existing_loan) {
        this.existing_loan = existing_loan;
    }

    public void setExisting_loan_bank_name(String existing_loan_bank_name) {
        this.existing_loan_bank_name = existing_loan_bank_name;
    }

    public void setExisting_loan_type(String existing_loan_type) {
        this.existing_loan_type = existing_loan_type;
    }

    public void setExisting_outstanding_loan_amount(String existing_outstanding_loan_amount) {
        this.existing_outstanding_loan_amount = existing_outstanding_loan_amount;
    }

    public void setExisting_owner_name(String existing_owner_name) {
        this.existing_owner_name = existing_owner_name;
    }

    public void setExisting_total_emis(String existing_total_emis) {
        this.existing_total_emis = existing_total_emis;
    }

    public void setFather_spouse_name(String father_spouse_name) {
        this.father_spouse_name = father_spouse_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGross_monthly_salary(String gross_monthly_salary) {
        this.gross_monthly_salary = gross_monthly_salary;
    }

    /**
     * Changing this flag leaves the has_coapplicant_* amount and relation fields untouched. A
     * caller that wants them cleared must set them to null itself.
     */
    public void setHas_coapplicant(String has_coapplicant) {
        this.has_coapplicant = has_coapplicant;
    }

    public void setHas_coapplicant_existing_emis(String has_coapplicant_existing_emis) {
        this.has_coapplicant_existing_emis = has_coapplicant_existing_emis;
    }

    public void setHas_coapplicant_gross_salary(String has_coapplicant_gross_salary) {
        this.has_coapplicant_gross_salary = has_coapplicant_gross_salary;
    }

    public void setHas_coapplicant_relation(String has_coapplicant_relation) {
        this.has_coapplicant_relation = has_coapplicant_relation;
    }

    public void setHighest_qualification(String highest_qualification) {
        this.highest_qualification = highest_qualification;
    }

    public void setHome_loan_transfer_existing_bank(String home_loan_transfer_existing_bank) {
        this.home_loan_transfer_existing_bank = home_loan_transfer_existing_bank;
    }

    public void setHome_loan_transfer_outstanding_amount(String home_loan_transfer_outstanding_amount) {
        this.home_loan_transfer_outstanding_amount = home_loan_transfer_outstanding_amount;
    }

    public void setHome_loan_transfer_start_date(String home_loan_transfer_start_date) {
        this.home_loan_transfer_start_date = home_loan_transfer_start_date;
    }

    public void setHome_telephone_number(String home_telephone_number) {
        this.home_telephone_number = home_telephone_number;
    }

    public void setIs_plot_inside_city(String is_plot_inside_city) {
        this.is_plot_inside_city = is_plot_inside_city;
    }

    public void setIs_providing_collateral(String is_providing_collateral) {
        this.is_providing_collateral = is_providing_collateral;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setNet_monthly_salary(String net_monthly_salary) {
        this.net_monthly_salary = net_monthly_salary;
    }

    public void setOffer_calculated_emi(String offer_calculated_emi) {
        this.offer_calculated_emi = offer_calculated_emi;
    }

    public void setOffer_final_interest_rate(String offer_final_interest_rate) {
        this.offer_final_interest_rate = offer_final_interest_rate;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    /**
     * Only the amount changes here. The rate, tenure, fees and calculated figure keep their
     * previous values.
     */
    public void setOffer_loan_amount(String offer_loan_amount) {
        this.offer_loan_amount = offer_loan_amount;
    }

    public void setOffer_processing_fees(String offer_processing_fees) {
        this.offer_processing_fees = offer_processing_fees;
    }

    public void setOffer_tenure(String offer_tenure) {
        this.offer_tenure = offer_tenure;
    }

    public void setOffice_address_city(String office_address_city) {
        this.office_address_city = office_address_city;
    }

    public void setOffice_address_line_1(String office_address_line_1) {
        this.office_address_line_1 = office_address_line_1;
    }

    public void setOffice_address_line_2(String office_address_line_2) {
        this.office_address_line_2 = office_address_line_2;
    }

    public void setOffice_address_pincode(String office_address_pincode) {
        this.office_address_pincode = office_address_pincode;
    }

    public void setOffice_address_state_id(String office_address_state_id) {
        this.office_address_state_id = office_address_state_id;
    }

    public void setOffice_email(String office_email) {
        this.office_email = office_email;
    }

    public void setOffice_telephone_number(String office_telephone_number) {
        this.office_telephone_number = office_telephone_number;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPermanent_address_city(String permanent_address_city) {
        this.permanent_address_city = permanent_address_city;
    }

    public void setPermanent_address_line_1(String permanent_address_line_1) {
        this.permanent_address_line_1 = permanent_address_line_1;
    }

    public void setPermanent_address_line_2(String permanent_address_line_2) {
        this.permanent_address_line_2 = permanent_address_line_2;
    }

    public void setPermanent_address_pincode(String permanent_address_pincode) {
        this.permanent_address_pincode = permanent_address_pincode;
    }

    public void setPermanent_address_state_id(String permanent_address_state_id) {
        this.permanent_address_state_id = permanent_address_state_id;
    }

    public void setPersonal_loan_amount_required(String personal_loan_amount_required) {
        this.personal_loan_amount_required = personal_loan_amount_required;
    }

    public void setPickup_date_requested(String pickup_date_requested) {
        this.pickup_date_requested = pickup_date_requested;
    }

    public void setPickup_time_slot_requested(String pickup_time_slot_requested) {
        this.pickup_time_slot_requested = pickup_time_slot_requested;
    }

    public void setPlot_area(String plot_area) {
        this.plot_area = plot_area;
    }

    public void setPresent_address_city(String present_address_city) {
        this.present_address_city = present_address_city;
    }

    public void setPresent_address_line_1(String present_address_line_1) {
        this.present_address_line_1 = present_address_line_1;
    }

    public void setPresent_address_line_2(String present_address_line_2) {
        this.present_address_line_2 = present_address_line_2;
    }

    /**
     * A value of any length or content is stored. Codes like "12" or "ABCDEF" are accepted as
     * readily as a six-digit code.
     */
    public void setPresent_address_pincode(String present_address_pincode) {
        this.present_address_pincode = present_address_pincode;
    }

    public void setPresent_address_state_id(String present_address_state_id) {
        this.present_address_state_id = present_address_state_id;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setProperty_address_city(String property_address_city) {
        this.property_address_city = property_address_city;
    }

    public void setProperty_address_line_1(String property_address_line_1) {
        this.property_address_line_1 = property_address_line_1;
    }

    public void setProperty_address_line_2(String property_address_line_2) {
        this.property_address_line_2 = property_address_line_2;
    }

    public void setProperty_address_pincode(String property_address_pincode) {
        this.property_address_pincode = property_address_pincode;
    }

    public void setProperty_address_state_id(String property_address_state_id) {
        this.property_address_state_id = property_address_state_id;
    }

    public void setPurpose_of_home_loan(String purpose_of_home_loan) {
        this.purpose_of_home_loan = purpose_of_home_loan;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }

    public void setResidence_type(String residence_type) {
        this.residence_type = residence_type;
    }

    public void setSalaried_bank_name(String salaried_bank_name) {
        this.salaried_bank_name = salaried_bank_name;
    }

    public void setSelf_employed_pat(String self_employed_pat) {
        this.self_employed_pat = self_employed_pat;
    }

    public void setSeller_of_plot(String seller_of_plot) {
        this.seller_of_plot = seller_of_plot;
    }

    public void setStart_date_current_city(String start_date_current_city) {
        this.start_date_current_city = start_date_current_city;
    }

    public void setStart_date_current_employer(String start_date_current_employer) {
        this.start_date_current_employer = start_date_current_employer;
    }

    public void setStart_date_current_residence(String start_date_current_residence) {
        this.start_date_current_residence = start_date_current_residence;
    }

    public void setStudent_degree_completion(String student_degree_completion) {
        this.student_degree_completion = student_degree_completion;
    }

    public void setSubcategory_id(String subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_experience(String total_experience) {
        this.total_experience = total_experience;
    }

    public void setType_of_transaction(String type_of_transaction) {
        this.type_of_transaction = type_of_transaction;
    }

    /**
     * None of the other setters calls this one. Changing any field therefore leaves updated_at as
     * it was until a caller sets it directly.
     */
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * user_id is independent of application_id. Setting one does not change the other, and nothing
     * checks that they belong together.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
