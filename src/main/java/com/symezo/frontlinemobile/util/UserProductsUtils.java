/*
 * Queries the user-products model: which organizations have usable products, which application
 * users in an organization carry the absence-management product, and whether a user is limited to
 * a substitute role. Organizations hold users, users hold application users, and each application
 * user has a type and a list of enabled products. Every query walks that tree and skips null lists
 * instead of failing. Role matching is split into a type test, supplied as a small validator, and
 * a product check shared by both public role queries.
 */
package com.symezo.frontlinemobile.util;

import com.symezo.frontlinemobile.model.FeatureFlag;
import com.symezo.frontlinemobile.model.MobileConfiguration;
import com.symezo.frontlinemobile.model.UserProducts;
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUser;
import com.symezo.frontlinemobile.model.UserProducts.ApplicationUserType;
import com.symezo.frontlinemobile.model.UserProducts.EnabledProduct;
import com.symezo.frontlinemobile.model.UserProducts.Organization;
import com.symezo.frontlinemobile.model.UserProducts.User;
import com.symezo.frontlinemobile.service.API.utils.UserAccessUtil;
import com.symezo.frontlinemobile.service.UserProductsService;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class UserProductsUtils {
    /**
     * Lets each caller supply its own type test to the shared walk in
     * getApplicationUsersByEnabledProduct.
     */
    private interface ApplicationUserTypeValidator {
        boolean isValid(UserProducts.ApplicationUserType type);
    }

    private UserProductsUtils() {
    }

    /**
     * A null list yields an empty list; the result keeps input order and is a new list that the
     * caller may modify.
     */
    public static List<Organization> getOrganizationsWithValidProducts(List<Organization> orgs) {
        List<Organization> validOrganizations = new ArrayList<>();
        if (orgs != null) {
            StreamSupport.stream(orgs)
                    .filter(organization -> organizationIsValid(organization))
                    .forEach(organization -> {
                        validOrganizations.add(organization);
                    });
        }

        return validOrganizations;
    }

    /**
     * An organization is valid if any of the three non-absence access checks passes, or if any
     * application user has a non-empty product list; the products themselves are not inspected. A
     * null organization is invalid, and a null user list counts as empty.
     */
    private static boolean organizationIsValid(Organization organization) {
        if (organization != null) {

            List<User> users = organization.getUsers();
            if (users == null) {
                users = new ArrayList<>();
            }

            return hasNonAesopUserAccess(organization) || StreamSupport.stream(users)
                    .filter(user -> user.getApplicationUsers() != null)
                    .flatMap(user -> StreamSupport.stream(user.getApplicationUsers()))
                    .filter(user -> user.getEnabledProducts() != null && user.getEnabledProducts().isEmpty() == false)
                    .anyMatch(user -> true);
        }

        return false;
    }

    private static boolean hasNonAesopUserAccess(Organization organization) {
        return organization.hasPGAccess() || organization.hasECAccess() || organization.hasRHAccess();
    }

    /**
     * Returns the ApplicationUsers of the given types to which the given organization has access.
     */
    public static List<UserProducts.ApplicationUser> getAesopApplicationUsersOfType(
            List<UserProducts.ApplicationUserType> applicationUserTypes,
            UserProducts.Organization organization) {
        // Keeps an application user only if its type is absence-and-time, appears in the given
        // list, and its products include absence management; a null list matches nothing.
        return getApplicationUsersByEnabledProduct(organization,
                type -> {
                    if (applicationUserTypes != null) {
                        for (UserProducts.ApplicationUserType applicationUserType : applicationUserTypes) {
                            if (type.isAbsenceAndTime() && applicationUserType.equals(type)) {
                                return true;
                            }
                        }
                    }
                    return false;
                },
                UserProducts.EnabledProduct.ABSENCE_MANAGEMENT
        );
    }

    /**
     * Returns the ApplicationUsers to which the given organization has access. If the organization has
     * multiple roles within the organization, returns a collection of all available roles.
     */
    public static List<UserProducts.ApplicationUser> getAesopApplicationUsers(
            UserProducts.Organization organization) {
        return getApplicationUsersByEnabledProduct(organization,
                type -> type.isAbsenceAndTime(), UserProducts.EnabledProduct.ABSENCE_MANAGEMENT
        );
    }

    private static List<UserProducts.ApplicationUser> getApplicationUsersByEnabledProduct(
            UserProducts.Organization organization,
            ApplicationUserTypeValidator appUserTypeValidator,
            UserProducts.EnabledProduct desiredProduct) {
        final List<UserProducts.ApplicationUser> applicationUsers = new ArrayList<>();
        // A null organization or user list gives an empty result. Users whose application-user
        // list is null are skipped, and the matches from all users are flattened into one list in
        // order.
        if (organization != null && organization.getUsers() != null) {
            StreamSupport.stream(organization.getUsers())
                    .filter(user -> user.getApplicationUsers() != null)
                    .flatMap(user -> StreamSupport.stream(user.getApplicationUsers()))
                    .filter(appUser -> applicationUserMatches(appUser, appUserTypeValidator, desiredProduct))
                    .forEach(appUser -> {
                        applicationUsers.add(appUser);
                    });
        }

        return applicationUsers;
    }

    private static boolean applicationUserMatches(
            UserProducts.ApplicationUser appUser,
            ApplicationUserTypeValidator appUserTypeValidator,
            UserProducts.EnabledProduct desiredProduct) {

        UserProducts.ApplicationUserType type = appUser.getType();

        // A null type or a null product list is a non-match. The validator runs before the product
        // scan, so a failed type test skips the scan.
        if (type != null && appUserTypeValidator.isValid(type) && appUser.getEnabledProducts() != null) {
            for (UserProducts.EnabledProduct enabledProduct : appUser.getEnabledProducts()) {
                if (desiredProduct.equals(enabledProduct)) {
                    return true;
                }
            }
        }

        return false;
    }


    /**
     * True only when a selected user exists, its type is the substitute type, and the feature
     * flags do not grant it access; null flags count as no access. mobileConfiguration must be
     * non-null, because its flags are read before the user check.
     */
    public static boolean substituteSelectedAndSubsAreDisabled(UserProducts.ApplicationUser selectedApplicationUser, MobileConfiguration mobileConfiguration) {
        boolean selectedUserIsSubstitute = false;
        List<FeatureFlag> featureFlags = mobileConfiguration.getFeatureFlags();
        boolean mobileSubstitutesFeatureToggle = false;

        if (selectedApplicationUser != null) {
            selectedUserIsSubstitute = selectedApplicationUser.getType() == ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE;
            mobileSubstitutesFeatureToggle = featureFlags != null ? UserAccessUtil.userHasAccess(featureFlags, selectedApplicationUser) : false;

            if (selectedUserIsSubstitute && !mobileSubstitutesFeatureToggle) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the user reports a substitute in an enabled org and every user in every
     * organization has a single substitute role; the first user that fails returns false at once.
     * Organizations with no users are skipped, and if no user is seen at all the result stays
     * false.
     */
    public static boolean userHasOnlySubstituteRoleInAllOrg(UserProducts frontlineUser, List<Organization> organizations) {
        boolean onlyHaveSubInAllOrg = false;
        if (frontlineUser != null && frontlineUser.getSubInAnEnabledOrg()) {
            List<Boolean> onlySubsList = new ArrayList<>();
            for (Organization o : organizations) {
                if (o.getUsers() != null) {
                    for (User u : o.getUsers()) {
                        if (hasOnlySubstituteRole(u)) {
                            onlySubsList.add(true);
                        } else {
                            return onlyHaveSubInAllOrg;
                        }
                    }
                }
            }

            if (onlySubsList.size() > 0) {
                onlyHaveSubInAllOrg = true;
            }
        }

        return onlyHaveSubInAllOrg;
    }

    /**
     * A user qualifies only with exactly one application user whose sole enabled product is
     * absence management and whose type is the substitute type. For example, a user with two
     * roles, or one role with two products, does not qualify.
     */
    private static boolean hasOnlySubstituteRole(User user) {
        if (hasOnlyOneRole(user)) {
            ApplicationUser applicationUser = user.getApplicationUsers().get(0);
            return hasOnlyAbsenceMgtEnabled(applicationUser);
        }

        return false;
    }

    private static boolean hasOnlyOneRole(User user) {
        return user.getApplicationUsers() != null && user.getApplicationUsers().size() == 1;
    }

    private static boolean hasOnlyAbsenceMgtEnabled(ApplicationUser applicationUser) {
        return applicationUser.getEnabledProducts() != null &&
                applicationUser.getEnabledProducts().size() == 1 &&
                applicationUser.getEnabledProducts().get(0) == EnabledProduct.ABSENCE_MANAGEMENT &&
                isSubstituteUserForProduct(applicationUser);
    }

    private static boolean isSubstituteUserForProduct(ApplicationUser applicationUser) {
        return applicationUser.getType() != null && applicationUser.getType() == ApplicationUserType.ABSENCE_AND_TIME_SUBSTITUTE;
    }

    /**
     * The service's selected application user must be non-null, because getType is called on it
     * directly.
     */
    public static boolean isSubstituteUser(UserProductsService userProductsService) {
        return isSubstituteUserForProduct(userProductsService.getSelectedAesopApplicationUser());
    }
}
