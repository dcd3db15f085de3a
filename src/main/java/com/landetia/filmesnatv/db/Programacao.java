/*
 * A mutable holder of four public string fields, data, canal, genero and updateAt, whose toString
 * prints each as name='value'.
 */
package com.landetia.filmesnatv.db;

public class Programacao {
    public String data;
    public String canal;
    public String genero;

    public String updateAt;

    @Override
    public String toString() {
        return "Programacao{" +
                ", data='" + data + '\'' +
                ", canal='" + canal + '\'' +
                ", genero='" + genero + '\'' +
                ", updateAt='" + updateAt + '\'' +
                '}';
    }
}
