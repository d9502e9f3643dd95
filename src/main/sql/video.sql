-- Schemat bazy portalu video dla serwera zastepczego: MariaDB w sql_mode=ORACLE
-- (tworzony przez stubs/mariadb.sh). Konta bazy i role zaklada pakiet VIDEO_ADMIN.

SET sql_mode=ORACLE;

DROP DATABASE IF EXISTS video;
CREATE DATABASE video CHARACTER SET utf8mb4;
USE video;

CREATE TABLE V_USERS (
  ID        NUMBER(10) PRIMARY KEY,
  STATUS    NUMBER(2) DEFAULT 1 NOT NULL,
  IS_ADMIN  NUMBER(1) DEFAULT 0 NOT NULL,
  LOGIN     VARCHAR2(30) UNIQUE,
  CRE_DATE  DATE,
  FIRSTNAME VARCHAR2(100),
  LASTNAME  VARCHAR2(100),
  NICKNAME  VARCHAR2(100) NOT NULL,
  PHONE_1   VARCHAR2(100),
  PHONE_2   VARCHAR2(100),
  E_MAIL    VARCHAR2(100)
);
CREATE SEQUENCE V_USE_S START WITH 2;

CREATE TABLE V_CATEGORIES (
  ID          NUMBER(10) PRIMARY KEY,
  PARENT      NUMBER(10) REFERENCES V_CATEGORIES(ID),
  NAME        VARCHAR2(100) NOT NULL,
  DESCRIPTION VARCHAR2(500)
);
CREATE SEQUENCE V_CAT_S START WITH 2;

CREATE TABLE V_FILE_TYPES (
  ID          NUMBER(10) PRIMARY KEY,
  NAME        VARCHAR2(100) NOT NULL,
  DESCRIPTION VARCHAR2(500)
);
CREATE SEQUENCE V_FT_S START WITH 3;

CREATE TABLE V_FILES (
  ID           NUMBER(10) PRIMARY KEY,
  USER_ID      NUMBER(10) NOT NULL REFERENCES V_USERS(ID),
  TYPE_ID      NUMBER(10) NOT NULL REFERENCES V_FILE_TYPES(ID),
  STATUS       NUMBER(2) NOT NULL,
  NAME         VARCHAR2(200) NOT NULL UNIQUE,
  SOURCE       VARCHAR2(500),
  LAST_UPDATED DATE,
  DOC_SIZE     NUMBER(12),
  MIME_TYPE    VARCHAR2(100),
  CONTENT      BLOB
);
CREATE SEQUENCE V_FIL_S START WITH 1;

CREATE TABLE V_MOVIES (
  ID               NUMBER(10) PRIMARY KEY,
  STATUS           NUMBER(2) NOT NULL,
  USER_ID          NUMBER(10) NOT NULL REFERENCES V_USERS(ID),
  CATEGORY_ID      NUMBER(10) NOT NULL REFERENCES V_CATEGORIES(ID),
  CRE_DATE         DATE,
  FILE_ID          NUMBER(10) REFERENCES V_FILES(ID),
  ADVERTISEMENT_ID NUMBER(10) REFERENCES V_FILES(ID),
  TITLE            VARCHAR2(500) NOT NULL,
  DESCRIPTION      VARCHAR2(100)
);
CREATE SEQUENCE V_MOV_S START WITH 1;

INSERT INTO V_USERS (ID, STATUS, IS_ADMIN, LOGIN, CRE_DATE, FIRSTNAME, LASTNAME, NICKNAME)
  VALUES (1, 1, 1, 'admin', sysdate, 'Administrator', 'Portalu', 'admin');
INSERT INTO V_CATEGORIES (ID, PARENT, NAME, DESCRIPTION) VALUES (1, NULL, 'Inne', 'Kategoria nowych filmow');
INSERT INTO V_FILE_TYPES (ID, NAME, DESCRIPTION) VALUES (1, 'film', 'Plik filmu');
INSERT INTO V_FILE_TYPES (ID, NAME, DESCRIPTION) VALUES (2, 'reklama', 'Plik reklamy');
COMMIT;

-- Role: video (odczyt i zapis tabel i sekwencji), videoadmin (video i pakiet VIDEO_ADMIN).
DROP ROLE IF EXISTS videoadmin;
DROP ROLE IF EXISTS video;
CREATE ROLE video;
CREATE ROLE videoadmin;
GRANT SELECT, INSERT, UPDATE, DELETE ON video.* TO video;
GRANT video TO videoadmin;

-- Pakiet zarzadzania kontami bazy; dziala z prawami wlasciciela.
DELIMITER /
CREATE PACKAGE VIDEO_ADMIN AS
  PROCEDURE Create_User(p_login VARCHAR2);
  PROCEDURE Grant_Role(p_login VARCHAR2, p_role VARCHAR2);
  PROCEDURE Revoke_Role(p_login VARCHAR2, p_role VARCHAR2);
  PROCEDURE Delete_User(p_login VARCHAR2);
  PROCEDURE Change_Password(p_login VARCHAR2, p_password VARCHAR2);
END;
/
CREATE PACKAGE BODY VIDEO_ADMIN AS
  -- rola aktywna przy nastepnym logowaniu: videoadmin, gdy nadana, w przeciwnym razie video
  PROCEDURE Set_Default_Role(p_login VARCHAR2) AS
    v_role VARCHAR2(30) := 'NONE';
  BEGIN
    FOR r IN (SELECT Role FROM mysql.roles_mapping WHERE User = p_login AND Host = '%' ORDER BY Role) LOOP
      v_role := r.Role;
    END LOOP;
    EXECUTE IMMEDIATE 'SET DEFAULT ROLE ' || v_role || ' FOR ' || QUOTE(p_login) || '@''%''';
  END;

  PROCEDURE Create_User(p_login VARCHAR2) AS
  BEGIN
    EXECUTE IMMEDIATE 'CREATE USER ' || QUOTE(p_login) || '@''%'' IDENTIFIED BY ' || QUOTE(p_login);
  END;

  PROCEDURE Grant_Role(p_login VARCHAR2, p_role VARCHAR2) AS
  BEGIN
    EXECUTE IMMEDIATE 'GRANT ' || p_role || ' TO ' || QUOTE(p_login) || '@''%''';
    Set_Default_Role(p_login);
  END;

  -- odbiera role tylko wtedy, gdy jest nadana
  PROCEDURE Revoke_Role(p_login VARCHAR2, p_role VARCHAR2) AS
  BEGIN
    FOR r IN (SELECT Role FROM mysql.roles_mapping WHERE User = p_login AND Host = '%' AND Role = p_role) LOOP
      EXECUTE IMMEDIATE 'REVOKE ' || p_role || ' FROM ' || QUOTE(p_login) || '@''%''';
    END LOOP;
    Set_Default_Role(p_login);
  END;

  PROCEDURE Delete_User(p_login VARCHAR2) AS
  BEGIN
    EXECUTE IMMEDIATE 'DROP USER ' || QUOTE(p_login) || '@''%''';
  END;

  PROCEDURE Change_Password(p_login VARCHAR2, p_password VARCHAR2) AS
  BEGIN
    EXECUTE IMMEDIATE 'ALTER USER ' || QUOTE(p_login) || '@''%'' IDENTIFIED BY ' || QUOTE(p_password);
  END;
END;
/
GRANT EXECUTE ON PACKAGE BODY video.VIDEO_ADMIN TO videoadmin
/

-- Konto administratora, zalozone przez pakiet (haslo = login).
BEGIN
  VIDEO_ADMIN.Create_User('admin');
  VIDEO_ADMIN.Grant_Role('admin', 'videoadmin');
END;
/
DELIMITER ;
