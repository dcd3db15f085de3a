/*
 * Declares one operation, deleteBefore, taking a single string.
 */
package com.landetia.filmesnatv.db;

public interface ProgramacaoDao {

    public void deleteBefore(String dth);

}
