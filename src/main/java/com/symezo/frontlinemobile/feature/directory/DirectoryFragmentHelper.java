/*
 * Groups employees by the first character of their last name and flattens the groups into one
 * list, where each letter's header item is followed by that letter's employees. The list is sorted
 * by last name before grouping, and sortEmployeeList reorders the caller's list in place.
 */
package com.symezo.frontlinemobile.feature.directory;

import com.symezo.frontlinemobile.model.Employee;
import com.symezo.frontlinemobile.model.EmployeeListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DirectoryFragmentHelper {

  public static ArrayList<EmployeeListItem> createEmployeeList(List<Employee> employees) {
    ArrayList<EmployeeListItem> listItemList = new ArrayList<>();
    List<Employee> employeeList = sortEmployeeList(employees);
    // A TreeMap keeps letters in case-sensitive String order, so the last names "Baker", "adams"
    // and "Allen" give header A, Allen, header B, Baker, header a, adams.
    Map<String, List<Employee>> employeesByLetter = new TreeMap<>();

    for (Employee employee : employeeList) {
      String lastName = employee.getLastName();
      if (lastName != null && !lastName.isEmpty()) {
        String letter = String.valueOf(lastName.charAt(0));
        List<Employee> items = employeesByLetter.get(letter);
        if (null == items) {
          items = new ArrayList<>();
        }
        items.add(employee);
        employeesByLetter.put(letter, items);
      }
    }

    for (Map.Entry<String, List<Employee>> entry : employeesByLetter.entrySet()) {
      listItemList.add(EmployeeListItem.buildHeaderListItem(entry.getKey()));
      for (Employee element : entry.getValue()) {
        listItemList.add(EmployeeListItem.buildEmployeeListItem(element));
      }
    }
    return listItemList;
  }

  public static List<Employee> sortEmployeeList(List<Employee> employeeList) {
    Collections.sort(employeeList, (emp1, emp2) -> {
      if (emp1.getLastName() != null && emp2.getLastName() != null) {
        return emp1.getLastName().compareTo(emp2.getLastName());
      } else {
        // Null last names sort first and two nulls tie; createEmployeeList then drops them, along
        // with empty names.
        return emp1.getLastName() == null ? (emp2.getLastName() == null ? 0 : -1) : 1;
      }
    });
    return employeeList;
  }
}
